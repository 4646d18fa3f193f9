/*
 * Supplies Android resource ids for VPN colors, notification icons and texts, state labels, error
 * messages and a retry plural. Each getter returns the id given to the constructor, or a default
 * id from the app's R class when that argument is null, so every getter yields a non-null Int. The
 * provider keeps no other state, and its getters can be called in any order.
 */
package com.braralix.pushconfig.datastore

import com.braralix.pushconfig.R

/**
 * The first seven parameters have no default and must be passed, though null is accepted; the
 * others default to null and so fall back unless set.
 */
class VpnResourcesProvider(
    private val connectedColor: Int?,
    private val connectingColor: Int?,
    private val errorColor: Int?,
    private val notificationConnectedIcon: Int?,
    private val notificationConnectingIcon: Int?,
    private val notificationDisconnectIcon: Int?,
    private val notificationWarningIcon: Int?,
    private val notificationName: Int? = null,
    private val notificationDescription: Int? = null,
    private val stateDisabled: Int? = null,
    private val stateConnected: Int? = null,
    private val stateConnecting: Int? = null,
    private val stateDisconnecting: Int? = null,
    private val disconnectButton: Int? = null,
    private val errorAuthFailed: Int? = null,
    private val errorVerifyAuthFailed: Int? = null,
    private val errorServerLookupFailed: Int? = null,
    private val errorUnreachableServer: Int? = null,
    private val errorPasswordUnavailable: Int? = null,
    private val errorCertificateUnavailable: Int? = null,
    private val errorUnspecifiedFailure: Int? = null,
    private val pluralRetryIn: Int? = null
) {
    /**
     * Only null triggers the fallback: passing 0 returns 0, while passing null returns
     * R.color.success_text.
     */
    fun getConnectedColor(): Int = connectedColor ?: R.color.success_text
    fun getConnectingColor(): Int = connectingColor ?: R.color.warning_text
    fun getErrorColor(): Int = errorColor ?: R.color.error_text

    /**
     * Icons resolve to drawable ids, one for each connection state plus a warning, and each
     * defaults to a bundled notification drawable.
     */
    fun getNotificationConnectedIcon(): Int = notificationConnectedIcon ?: R.drawable.ic_notification
    fun getNotificationConnectingIcon(): Int = notificationConnectingIcon ?: R.drawable.ic_notification_connecting
    fun getNotificationDisconnectIcon(): Int = notificationDisconnectIcon ?: R.drawable.ic_notification_disconnect
    fun getNotificationWarningIcon(): Int = notificationWarningIcon ?: R.drawable.ic_notification_warning

    fun getNotificationName(): Int = notificationName ?: R.string.permanent_notification_name
    fun getNotificationDescription(): Int = notificationDescription ?: R.string.permanent_notification_description

    /**
     * For example, getConnectingState returns stateConnecting when it is set and
     * R.string.state_connecting otherwise.
     */
    fun getDisabledState(): Int = stateDisabled ?: R.string.state_disabled
    fun getConnectedState(): Int = stateConnected ?: R.string.state_connected
    fun getConnectingState(): Int = stateConnecting ?: R.string.state_connecting
    fun getDisconnectingState(): Int = stateDisconnecting ?: R.string.state_disconnecting
    fun getDisconnectButton(): Int = disconnectButton ?: R.string.disconnect

    fun getAuthError(): Int = errorAuthFailed ?: R.string.error_auth_failed
    fun getVerifyAuthError(): Int = errorVerifyAuthFailed ?: R.string.error_peer_auth_failed
    fun getServerAddressLookupError(): Int = errorServerLookupFailed ?: R.string.error_lookup_failed
    fun getUnreachableServer(): Int = errorUnreachableServer ?: R.string.error_unreachable
    fun getPasswordError(): Int = errorPasswordUnavailable ?: R.string.error_password_missing
    fun getCertificateError(): Int = errorCertificateUnavailable ?: R.string.error_certificate_unavailable
    fun getUnspecifiedError(): Int = errorUnspecifiedFailure ?: R.string.error_generic
    /**
     * The fallback here is a plurals id, not a string id, so it is resolved with a quantity lookup
     * such as getQuantityString.
     */
    fun getRetryIn(): Int = pluralRetryIn ?: R.plurals.retry_in
}
