/*
 * Stores VPN client settings across several stores. Profile credentials and server details go to
 * VpnCharonDatastore, the selected VPN type id goes to VpnCoreDatastore, and colors, icons and
 * user-facing strings go to VpnResourceDatastore. An OpenVPN profile is kept as ProfileManager's
 * temporary profile. All three datastores are created once per repository from the same Context.
 * The write methods run differently: some suspend, one blocks, and one returns before its writes
 * finish.
 */
package com.braralix.core.repository

import android.content.Context

import com.braralix.core.VpnClient
import com.braralix.core.VpnClientOptions
import com.braralix.pushconfig.datastore.VpnResourceDatastore

import de.blinkt.openvpn.VpnProfile
import de.blinkt.openvpn.core.ProfileManager

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking

import org.strongswan.android.repository.datastore.VpnCharonDatastore

class VpnRepository(private val context: Context) {

    private val coreDatastore = VpnCoreDatastore(context)
    private val charonDatastore = VpnCharonDatastore(context)
    private val charonResourcesDatastore = VpnResourceDatastore(context)

    /**
     * Suspends for each write in turn, so it must be called from a coroutine; the user name is
     * stored before the password.
     */
    suspend fun updateProfile(profile: VpnClient.Profile) {
        charonDatastore.setProfileName(profile.userName)
        charonDatastore.setProfilePassword(profile.password)
    }

    /**
     * runBlocking lets non-coroutine callers use this method, but it blocks the calling thread
     * until the name, IP and remote id are all stored.
     */
    fun updateServer(server: VpnClient.Server) = runBlocking {
        charonDatastore.setServerName(server.name)
        charonDatastore.setServerIp(server.ip)
        charonDatastore.setServerRemoteId(server.remoteId)
    }

    /**
     * Only the type's id is persisted, so readers must map that id back to a VpnType.
     */
    suspend fun updateVpnType(type: VpnClient.VpnType) =
        coreDatastore.setVpnType(type.id)

    fun saveOptions(options: VpnClientOptions) {
        // Each call starts a new coroutine that no lifecycle owns and returns before any write
        // completes. A read made right after the call may still see old values, and two quick
        // calls can interleave their writes.
        CoroutineScope(Dispatchers.Default).launch {
            charonResourcesDatastore.setConnectedColor(options.colors.connected)
            charonResourcesDatastore.setConnectingColor(options.colors.connecting)
            charonResourcesDatastore.setErrorColor(options.colors.error)
            charonResourcesDatastore.setNotificationConnectedIcon(options.icons.notificationConnected)
            charonResourcesDatastore.setNotificationConnectingIcon(options.icons.notificationConnecting)
            charonResourcesDatastore.setNotificationDisconnectIcon(options.icons.notificationDisconnect)
            charonResourcesDatastore.setNotificationWarningIcon(options.icons.notificationWarning)
            charonResourcesDatastore.setNotificationNameString(options.messages.notificationName)
            charonResourcesDatastore.setNotificationDescriptionString(options.messages.notificationDescription)
            charonResourcesDatastore.setButtonDisconnectString(options.messages.disconnectButton)
            charonResourcesDatastore.setStateDisabledString(options.messages.stateDisabled)
            charonResourcesDatastore.setStateDisconnectingString(options.messages.stateDisconnecting)
            charonResourcesDatastore.setStateConnectedString(options.messages.stateConnected)
            charonResourcesDatastore.setStateConnectingString(options.messages.stateConnecting)
            charonResourcesDatastore.setAuthErrorString(options.messages.errorAuthFailed)
            charonResourcesDatastore.setAuthVerifyErrorString(options.messages.errorVerifyAuthFailed)
            charonResourcesDatastore.setServerAddressLookupErrorString(options.messages.errorServerLookupFailed)
            charonResourcesDatastore.setServerUnreachableErrorString(options.messages.errorUnreachableServer)
            charonResourcesDatastore.setPasswordErrorString(options.messages.errorPasswordUnavailable)
            charonResourcesDatastore.setCertificateErrorString(options.messages.errorCertificateUnavailable)
            charonResourcesDatastore.setUnspecifiedErrorString(options.messages.errorUnspecifiedFailure)
            charonResourcesDatastore.setRetryInPlurals(options.messages.pluralRetryIn)
        }
    }

    /**
     * Replaces whatever temporary profile was set before; getOpenVpnProfile returns this same
     * slot.
     */
    fun saveOpenVpnProfile(vpnProfile: VpnProfile) {
        ProfileManager.setTemporaryProfile(context, vpnProfile);
    }

    /**
     * Nullable result, so callers must handle the case where no profile has been saved.
     */
    fun getOpenVpnProfile(): VpnProfile? {
        return ProfileManager.getTemporaryProfile()
    }

}
