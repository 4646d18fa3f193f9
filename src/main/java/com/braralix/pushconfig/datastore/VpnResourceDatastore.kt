/*
 * Persists a set of integer settings (colors, notification icons, labels, error messages and one
 * plurals entry) in a Preferences DataStore taken from the Context, and reads them back. Each
 * setting has a suspend setter and getter bound to one key from the companion object. Setters
 * write through edit only when given a non-null value, so a null leaves the stored entry as it
 * was. Getters take one snapshot of the data flow and return null when the key was never written.
 * The class keeps no state beyond the DataStore handle, so calls may come in any order, and each
 * setter is its own transaction.
 */
package com.braralix.pushconfig.datastore

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.intPreferencesKey
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.map
import org.strongswan.android.repository.datastore.prefsVpnCharonDataStore

/**
 * Building an instance only looks up the store: nothing is read or written until a suspend method
 * runs, and those must be called from a coroutine.
 */
class VpnResourceDatastore(context: Context) {

    /**
     * Every getter and setter goes through this one handle, and only the key names in the
     * companion object tell entries apart. Any other code using the same store with an equal key
     * name would read and overwrite these values.
     */
    private val prefs: DataStore<Preferences> = context.prefsVpnCharonDataStore

    /**
     * A null color skips the edit entirely, so this class has no way to clear a stored value:
     * setConnectedColor(null) after setConnectedColor(5) still leaves 5 stored. Every setter below
     * follows the same pattern. For a non-null value, edit suspends until the write has finished.
     */
    suspend fun setConnectedColor(color: Int?) {
        color?.let { value -> prefs.edit { it[KEY_COLOR_CONNECTED] = value } }
    }
    /**
     * firstOrNull takes the current snapshot and stops collecting, so this returns one value and
     * does not follow later changes. The map yields null for an absent key, so a color that was
     * never set comes back as null rather than a default.
     */
    suspend fun getConnectedColor(): Int? =
        prefs.data.map { it[KEY_COLOR_CONNECTED] }.firstOrNull()
    suspend fun setConnectingColor(color: Int?) {
        color?.let { value -> prefs.edit { it[KEY_COLOR_CONNECTING] = value } }
    }
    suspend fun getConnectingColor(): Int? =
        prefs.data.map { it[KEY_COLOR_CONNECTING] }.firstOrNull()
    suspend fun setErrorColor(color: Int?) {
        color?.let { value -> prefs.edit { it[KEY_COLOR_ERROR] = value } }
    }
    suspend fun getErrorColor(): Int? =
        prefs.data.map { it[KEY_COLOR_ERROR] }.firstOrNull()
    /**
     * Icons, like every other entry here, are stored as a plain Int. The store does not check what
     * the number refers to.
     */
    suspend fun setNotificationConnectingIcon(icon: Int?) {
        icon?.let { value -> prefs.edit { it[KEY_ICON_NOTIFICATION_CONNECTING] = value } }
    }
    suspend fun getNotificationConnectingIcon(): Int? =
        prefs.data.map { it[KEY_ICON_NOTIFICATION_CONNECTING] }.firstOrNull()
    suspend fun setNotificationConnectedIcon(icon: Int?) {
        icon?.let { value -> prefs.edit { it[KEY_ICON_NOTIFICATION_CONNECTED] = value } }
    }
    suspend fun getNotificationConnectedIcon(): Int? =
        prefs.data.map { it[KEY_ICON_NOTIFICATION_CONNECTED] }.firstOrNull()
    suspend fun setNotificationDisconnectIcon(icon: Int?) {
        icon?.let { value -> prefs.edit { it[KEY_ICON_NOTIFICATION_DISCONNECT] = value } }
    }
    suspend fun getNotificationDisconnectIcon(): Int? =
        prefs.data.map { it[KEY_ICON_NOTIFICATION_DISCONNECT] }.firstOrNull()
    suspend fun setNotificationWarningIcon(icon: Int?) {
        icon?.let { value -> prefs.edit { it[KEY_ICON_NOTIFICATION_WARNING] = value } }
    }
    suspend fun getNotificationWarningIcon(): Int? =
        prefs.data.map { it[KEY_ICON_NOTIFICATION_WARNING] }.firstOrNull()
    /**
     * Although the parameter is named string, both it and its key are Int, so the stored value is
     * an integer and not text. The caller must turn it into text itself.
     */
    suspend fun setNotificationNameString(string: Int?) {
        string?.let { value -> prefs.edit { it[KEY_STRING_NOTIFICATION_NAME] = value } }
    }
    suspend fun getNotificationNameString(): Int? =
        prefs.data.map { it[KEY_STRING_NOTIFICATION_NAME] }.firstOrNull()
    suspend fun setNotificationDescriptionString(string: Int?) {
        string?.let { value -> prefs.edit { it[KEY_STRING_NOTIFICATION_DESCRIPTION] = value } }
    }
    suspend fun getNotificationDescriptionString(): Int? =
        prefs.data.map { it[KEY_STRING_NOTIFICATION_DESCRIPTION] }.firstOrNull()
    suspend fun setButtonDisconnectString(string: Int?) {
        string?.let { value -> prefs.edit { it[KEY_STRING_BUTTON_DISCONNECT] = value } }
    }
    suspend fun getButtonDisconnectString(): Int? =
        prefs.data.map { it[KEY_STRING_BUTTON_DISCONNECT] }.firstOrNull()
    suspend fun setStateDisabledString(string: Int?) {
        string?.let { value -> prefs.edit { it[KEY_STRING_STATE_DISABLED] = value } }
    }
    suspend fun getStateDisabledString(): Int? =
        prefs.data.map { it[KEY_STRING_STATE_DISABLED] }.firstOrNull()
    suspend fun setStateConnectedString(string: Int?) {
        string?.let { value -> prefs.edit { it[KEY_STRING_STATE_CONNECTED] = value } }
    }
    suspend fun getStateConnectedString(): Int? =
        prefs.data.map { it[KEY_STRING_STATE_CONNECTED] }.firstOrNull()
    suspend fun setStateConnectingString(string: Int?) {
        string?.let { value -> prefs.edit { it[KEY_STRING_STATE_CONNECTING] = value } }
    }
    suspend fun getStateConnectingString(): Int? =
        prefs.data.map { it[KEY_STRING_STATE_CONNECTING] }.firstOrNull()
    suspend fun setStateDisconnectingString(string: Int?) {
        string?.let { value -> prefs.edit { it[KEY_STRING_STATE_DISCONNECTING] = value } }
    }
    suspend fun getStateDisconnectingString(): Int? =
        prefs.data.map { it[KEY_STRING_STATE_DISCONNECTING] }.firstOrNull()
    suspend fun setAuthErrorString(string: Int?) {
        string?.let { value -> prefs.edit { it[KEY_STRING_ERROR_AUTH] = value } }
    }
    suspend fun getAuthErrorString(): Int? =
        prefs.data.map { it[KEY_STRING_ERROR_AUTH] }.firstOrNull()
    suspend fun setAuthVerifyErrorString(string: Int?) {
        string?.let { value -> prefs.edit { it[KEY_STRING_ERROR_AUTH_VERIFY] = value } }
    }
    suspend fun getAuthVerifyErrorString(): Int? =
        prefs.data.map { it[KEY_STRING_ERROR_AUTH_VERIFY] }.firstOrNull()
    suspend fun setServerAddressLookupErrorString(string: Int?) {
        string?.let { value -> prefs.edit { it[KEY_STRING_ERROR_SERVER_LOOKUP] = value } }
    }
    suspend fun getServerAddressLookupErrorString(): Int? =
        prefs.data.map { it[KEY_STRING_ERROR_SERVER_LOOKUP] }.firstOrNull()
    suspend fun setServerUnreachableErrorString(string: Int?) {
        string?.let { value -> prefs.edit { it[KEY_STRING_ERROR_SERVER_UNREACHABLE] = value } }
    }
    suspend fun getServerUnreachableErrorString(): Int? =
        prefs.data.map { it[KEY_STRING_ERROR_SERVER_UNREACHABLE] }.firstOrNull()
    suspend fun setPasswordErrorString(string: Int?) {
        string?.let { value -> prefs.edit { it[KEY_STRING_ERROR_PASSWORD] = value } }
    }
    suspend fun getPasswordErrorString(): Int? =
        prefs.data.map { it[KEY_STRING_ERROR_PASSWORD] }.firstOrNull()
    suspend fun setCertificateErrorString(string: Int?) {
        string?.let { value -> prefs.edit { it[KEY_STRING_ERROR_CERTIFICATE] = value } }
    }
    suspend fun getCertificateErrorString(): Int? =
        prefs.data.map { it[KEY_STRING_ERROR_CERTIFICATE] }.firstOrNull()
    suspend fun setUnspecifiedErrorString(string: Int?) {
        string?.let { value -> prefs.edit { it[KEY_STRING_ERROR_UNSPECIFIED] = value } }
    }
    suspend fun getUnspecifiedErrorString(): Int? =
        prefs.data.map { it[KEY_STRING_ERROR_UNSPECIFIED] }.firstOrNull()
    /**
     * Each setter runs its own edit, so setting several values in a row means separate writes. A
     * getter that runs between them can see some values already new and others still old.
     */
    suspend fun setRetryInPlurals(string: Int?) {
        string?.let { value -> prefs.edit { it[KEY_PLURALS_RETRY_IN] = value } }
    }
    suspend fun getRetryInPlurals(): Int? =
        prefs.data.map { it[KEY_PLURALS_RETRY_IN] }.firstOrNull()

    /**
     * The name strings are what gets persisted, so renaming one leaves values stored under the old
     * name unreachable. The keys are internal, so other code in the module can address the same
     * entries directly.
     */
    companion object {
        internal val KEY_COLOR_CONNECTED = intPreferencesKey("resource.color.connected")
        internal val KEY_COLOR_CONNECTING = intPreferencesKey("resource.color.connecting")
        internal val KEY_COLOR_ERROR = intPreferencesKey("resource.color.error")
        internal val KEY_ICON_NOTIFICATION_CONNECTED = intPreferencesKey("resource.icon.notification.connected")
        internal val KEY_ICON_NOTIFICATION_CONNECTING = intPreferencesKey("resource.icon.notification.connecting")
        internal val KEY_ICON_NOTIFICATION_DISCONNECT = intPreferencesKey("resource.icon.notification.disconnect")
        internal val KEY_ICON_NOTIFICATION_WARNING = intPreferencesKey("resource.icon.notification.warning")
        internal val KEY_STRING_NOTIFICATION_NAME = intPreferencesKey("resource.string.notification.name")
        internal val KEY_STRING_NOTIFICATION_DESCRIPTION = intPreferencesKey("resource.string.notification.description")
        internal val KEY_STRING_BUTTON_DISCONNECT = intPreferencesKey("resource.string.button.disconnect")
        internal val KEY_STRING_STATE_DISABLED = intPreferencesKey("resource.string.state.disabled")
        internal val KEY_STRING_STATE_CONNECTED = intPreferencesKey("resource.string.state.connected")
        internal val KEY_STRING_STATE_CONNECTING = intPreferencesKey("resource.string.state.connecting")
        internal val KEY_STRING_STATE_DISCONNECTING = intPreferencesKey("resource.string.state.disconnecting")
        internal val KEY_STRING_ERROR_AUTH = intPreferencesKey("resource.string.error.auth")
        // "resource.string.error.auth.verify" begins with "resource.string.error.auth", but
        // Preferences keys match only on the whole name, so the two entries stay independent.
        internal val KEY_STRING_ERROR_AUTH_VERIFY = intPreferencesKey("resource.string.error.auth.verify")
        internal val KEY_STRING_ERROR_SERVER_LOOKUP = intPreferencesKey("resource.string.error.server.lookup")
        internal val KEY_STRING_ERROR_SERVER_UNREACHABLE = intPreferencesKey("resource.string.error.server.unreachable")
        internal val KEY_STRING_ERROR_PASSWORD = intPreferencesKey("resource.string.error.password")
        internal val KEY_STRING_ERROR_CERTIFICATE = intPreferencesKey("resource.string.error.certificate")
        internal val KEY_STRING_ERROR_UNSPECIFIED = intPreferencesKey("resource.string.error.unspecified")
        // This name uses a camel-case segment, unlike the other all-lower-case names. Its exact
        // spelling matters, because lookups compare the full name.
        internal val KEY_PLURALS_RETRY_IN = intPreferencesKey("resource.plurals.retryIn")
    }
}
