/*
 * Puts two VPN engines, strongSwan (IKEv2) and OpenVPN, behind one VpnClient for a fragment, and
 * turns each engine's state reports into VpnClient.State values for one callback. bind stores the
 * callback, registers the permission launcher and starts binding both engine services. The
 * ServiceConnection objects then store the binders and attach the state listeners. Each connect
 * overload stores its data in VpnRepository and starts an engine. If VpnService.prepare asks for
 * consent, handleActivityResult starts that engine again once the user allows it. openVpnProfileId
 * decides whose states reach the callback: it is set while OpenVPN is the active engine, and null
 * for IKEv2 or after disconnect.
 */
package com.braralix.core.imp

import android.app.Activity
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.net.VpnService
import android.os.IBinder
import android.util.Log

import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.Fragment

import com.braralix.core.VpnClient
import com.braralix.core.exceptions.FailureCheckVpnProfile
import com.braralix.core.exceptions.FailureVpnConnectionException
import com.braralix.core.exceptions.VpnInvalidProfileException
import com.braralix.core.loger.FireStoreLogger
import com.braralix.core.loger.model.LogsConnectIkev
import com.braralix.core.loger.model.LogsConnectOpenVpn
import com.braralix.core.loger.model.LogsState
import com.braralix.core.loger.model.OtherLogs
import com.braralix.core.mapper.StateMapper
import com.braralix.core.repository.VpnRepository

import de.blinkt.openvpn.R
import de.blinkt.openvpn.VpnProfile
import de.blinkt.openvpn.api.IOpenVPNAPIService
import de.blinkt.openvpn.api.IOpenVPNStatusCallback
import de.blinkt.openvpn.core.ConfigParser

import java.io.IOException
import java.io.StringReader

import org.strongswan.android.logic.VpnStateService

/**
 * startActivityIntent is handed to the strongSwan service before every IKEv2 connect.
 */
internal class VpnClientImp(private val context: Context, private var startActivityIntent: Intent? = null) : VpnClient {
    private val repository = VpnRepository(context)
    private val stateMapper = StateMapper()
    private val strongSwanServiceConnection = createStrongSwanServiceConnection()
    private val openVpnServiceConnection = createOpenVpnServiceConnection()
    private val openVpnStatusCallback = createOpenVpnStateCallBack()
    private var vpnOpenVpnService: IOpenVPNAPIService? = null
    private var vpnStrongSwanStateService: VpnStateService? = null
    private var strongSwanStateListener: VpnStateService.VpnStateListener? = null
    private var stateCallback: ((VpnClient.State) -> Unit)? = null
    private var launcher: ActivityResultLauncher<Intent>? = null
    /**
     * True only while the system VPN consent dialog is open; handleActivityResult ignores any
     * result that arrives while this is false.
     */
    private var awaitingVpnPermission = false
    /**
     * Records which engine was started last, so that a granted permission or reconnect resumes
     * that same engine.
     */
    private var typeVpnConnection: TypeVpn = TypeVpn.STRONG_SWAN
    private val logger = FireStoreLogger(context)
    /**
     * Post-incremented by the IKEv2 and OpenVPN connect logs, so the first connect is logged with
     * 0 and later logs carry the count so far.
     */
    private var connectCount = 0


    /**
     * Written on the caller's thread and read from the OpenVPN status callback, which AIDL
     * delivers on a binder thread.
     */
    @Volatile
    private var openVpnProfileId: String? = null

    override fun bind(
        fragment: Fragment,
        server: VpnClient.Server,
        actionState: (VpnClient.State) -> Unit,
    ) {
        stateCallback = actionState
        // androidx requires this registration before the fragment is started, so bind must be
        // called early in the fragment's lifecycle.
        launcher = fragment.registerForActivityResult(
            ActivityResultContracts.StartActivityForResult()
        ) { result ->
            handleActivityResult(result)
        }
        logger.sendLogs(OtherLogs("bind", connectCount))
        // bindService returns before the service is ready, so both service fields stay null until
        // onServiceConnected runs; a connect issued right after bind can still find them null.
        bindStrongSwanService(fragment)
        bindOpenVpnService(fragment)
        repository.updateServer(server)
    }

    private fun bindStrongSwanService(fragment: Fragment) {
        fragment.activity?.bindService(
            Intent(fragment.context, VpnStateService::class.java),
            strongSwanServiceConnection,
            Context.BIND_AUTO_CREATE
        )
    }

    private fun bindOpenVpnService(fragment: Fragment) {
        // Binds by the AIDL interface name, limited to this app's own package.
        Intent(IOpenVPNAPIService::class.java.name)
            .apply { `package` = fragment.context?.packageName }
            .also {
                fragment.activity?.bindService(
                    it, openVpnServiceConnection, Context.BIND_AUTO_CREATE
                )
            }
    }

    /**
     * Runs after the consent dialog that requestVpnPermission opened. On RESULT_OK it calls the
     * same start method again, and this time VpnService.prepare returns null.
     */
    private fun handleActivityResult(result: ActivityResult) {
        if (awaitingVpnPermission) {
            awaitingVpnPermission = false
            logger.sendLogs(
                OtherLogs("handleActivityResult ${result.resultCode}", connectCount)
            )
            if (result.resultCode == Activity.RESULT_OK) {
                if (typeVpnConnection == TypeVpn.STRONG_SWAN)
                    startStrongSwanVpnService()
                else
                    startOpenVpnService()
            } else {
                stateCallback?.invoke(VpnClient.State.PERMISSION_DENIED)
            }
        }
    }

    override fun unbind(fragment: Fragment) {
        logger.sendLogs(OtherLogs("unbind", connectCount))
        // Only a strongSwan attempt that is still connecting is stopped; an established IKEv2
        // tunnel is left running.
        vpnStrongSwanStateService?.let {
            if (it.state.isConnecting) it.disconnect()
            strongSwanStateListener?.let(it::unregisterListener)
        }
        // The bindings and callbacks go with the fragment, so binding again adds no second callback.
        vpnOpenVpnService?.unregisterStatusCallback(openVpnStatusCallback)
        fragment.activity?.unbindService(strongSwanServiceConnection)
        fragment.activity?.unbindService(openVpnServiceConnection)
    }

    /**
     * The profile is checked before anything is stored, so an invalid profile leaves the
     * repository unchanged.
     */
    override suspend fun connect(
        profile: VpnClient.Profile,
        type: VpnClient.VpnType,
    ) {
        if (!profile.isCorrect())
            throw VpnInvalidProfileException.create(profile)
        repository.updateProfile(profile)
        repository.updateVpnType(type)
        startStrongSwanVpnService()
    }

    override suspend fun connect(
        profile: VpnClient.Profile,
        server: VpnClient.Server,
        type: VpnClient.VpnType,
    ) {
        // connectCount++ logs the old value and then increments it. The password is always logged
        // as a mask.
        logger.sendLogs(
            LogsConnectIkev(
                connectCount = connectCount++, ip = server.ip, name = server.name, remoteId = server.remoteId,
                userName = profile.userName, password = "***"
            )
        )
        // The server is stored before the delegated overload checks the profile, so it stays
        // stored even when that check throws.
        repository.updateServer(server)
        connect(profile, type)
    }

    /**
     * Reuses whatever profile the repository already holds.
     */
    override suspend fun connect(
        server: VpnClient.Server,
        type: VpnClient.VpnType,
    ) {
        repository.updateServer(server)
        repository.updateVpnType(type)
        startStrongSwanVpnService()
    }

    @Throws(FailureCheckVpnProfile::class, ConfigParser.ConfigParseError::class, IOException::class)
    override suspend fun connect(
        config: String,
        name: String?,
        pass: String?,
        ip: String?,
        serverName: String?,
    ) {
        val profile = createOpenVpnProfile(
            config = config,
            name = name,
            pass = pass,
            ip = ip,
            serverName = serverName,
        )
        logger.sendLogs(
            LogsConnectOpenVpn(
                connectCount = connectCount++, config = config.replace(SECRET_BLOCK, "<$1>***</$1>"), login = name,
                password = "***", uuidConfig = profile.uuidString
            )
        )
        // The profile is saved before the start, because startOpenVpnService reads its uuid back
        // from the repository.
        repository.saveOpenVpnProfile(profile)
        startOpenVpnService()
    }

    private fun startStrongSwanVpnService() {
        try {
            typeVpnConnection = TypeVpn.STRONG_SWAN
            // IKEv2 takes over, so its states reach the callback again.
            openVpnProfileId = null
            // Returns an Intent when the user has not yet allowed this app to act as a VPN, and
            // null when consent is already in place.
            val intent = VpnService.prepare(context)
            if (intent != null) {
                requestVpnPermission(intent)
            }
            if (intent == null) {
                // Reached only when consent already exists. A strongSwan service that is not bound
                // yet fails here, and like any other exception this is logged and rethrown as
                // FailureVpnConnectionException.
                val strongSwanService = checkNotNull(vpnStrongSwanStateService)
                strongSwanService.setActivityIntent(startActivityIntent)
                strongSwanService.connect(true)
            }
        } catch (error: Exception) {
            logger.sendLogsError(Error(error.message))
            error.printStackTrace()
            throw FailureVpnConnectionException(error.message ?: error.javaClass.simpleName)
        }

    }

    private fun requestVpnPermission(intent: Intent) {
        // Without a prior bind there is no launcher, and this throws IllegalStateException.
        val activityResultLauncher = launcher ?: error("Required value was null.")
        // Set before launch so the result callback accepts the result; if launch throws, the flag
        // is reset and the exception is rethrown.
        awaitingVpnPermission = true
        try {
            activityResultLauncher.launch(intent)
        } catch (t: Exception) {
            awaitingVpnPermission = false
            throw t
        }
    }

    /**
     * Unlike the IKEv2 path, failures here are not thrown; they are logged and reported as
     * DISABLED. A missing saved profile or an unbound service both end that way.
     */
    private fun startOpenVpnService() {
        try {
            typeVpnConnection = TypeVpn.OPEN_VPN
            // Set before the permission check, so strongSwan states are muted while the consent
            // dialog is open.
            openVpnProfileId = checkNotNull(repository.getOpenVpnProfile()).uuidString
            val intent = VpnService.prepare(context)
            if (intent != null) {
                requestVpnPermission(intent)
                // Nothing starts now; handleActivityResult calls this method again after consent.
                return
            }
            // CONNECTING is sent before startProfile, so the UI updates even if the engine reports
            // nothing yet.
            stateCallback?.invoke(VpnClient.State.CONNECTING)
            checkNotNull(vpnOpenVpnService).startProfile(checkNotNull(openVpnProfileId))
        } catch (ex: Exception) {
            awaitingVpnPermission = false
            logger.sendLogsError(Error(ex.message))
            stateCallback?.invoke(VpnClient.State.DISABLED)
        }
    }

    override fun reconnect() {
        // Acts only when the bound strongSwan service reports DISABLED. If that service is not
        // bound, the state is null and nothing happens, even for OpenVPN.
        if (vpnStrongSwanStateService?.state == VpnStateService.State.DISABLED) {
            if (typeVpnConnection == TypeVpn.OPEN_VPN)
                startOpenVpnService()
            else startStrongSwanVpnService()
        }
    }

    override fun disconnect() {
        awaitingVpnPermission = false
        // Cleared first, so later OpenVPN statuses are ignored and strongSwan states are forwarded
        // again.
        openVpnProfileId = null
        try {
            // Both engines share one try, so an exception from strongSwan skips the OpenVPN
            // disconnect; the exception is logged, not thrown.
            vpnStrongSwanStateService?.disconnect()
            vpnOpenVpnService?.disconnect()
            logger.sendLogs(OtherLogs("disconnect", connectCount))
        } catch (ex: Exception) {
            ex.printStackTrace()
            logger.sendLogsError(Error(ex.message))
        }
    }

    override val connectionStartTime: Long get() {
        // Only the strongSwan service supplies a start time, so while OpenVPN is connected this
        // returns the default value.
        return vpnStrongSwanStateService
            ?.takeIf { it.isConnected }
            ?.startTime
            ?: VpnClient.DEFAULT_CONNECTION_START_TIME
    }

    private fun createStrongSwanServiceConnection() = object : ServiceConnection {
        override fun onServiceConnected(componentName: ComponentName?, service: IBinder?) {
            // The cast expects the in-process LocalBinder that VpnStateService returns.
            vpnStrongSwanStateService = (service as VpnStateService.LocalBinder).service
            vpnStrongSwanStateService?.registerListener(object : VpnStateService.VpnStateListener {
                // Remembers the last error, so each new error yields one IKEV2_FAILED. Example:
                // AUTH_FAILED reported twice in a row fires once; after NO_ERROR, a later
                // AUTH_FAILED fires again.
                private var lastError = VpnStateService.ErrorState.NO_ERROR
                override fun stateChanged() {
                    val strongSwanStateService = vpnStrongSwanStateService ?: return
                    val state = stateMapper.mapToState(strongSwanStateService.state)
                    val error = strongSwanStateService.error
                    // IKEv2 states are only forwarded while no OpenVPN profile is active
                    if (openVpnProfileId == null) {
                        if (error != lastError && error != VpnStateService.ErrorState.NO_ERROR) {
                            stateCallback?.invoke(VpnClient.State.IKEV2_FAILED(error.name))
                        }
                        stateCallback?.invoke(state)
                    }
                    // Updated even while states are muted, so an error raised during an OpenVPN
                    // session is not reported later.
                    lastError = error
                    logger.sendLogs(
                        LogsState(
                            state.toString(), "IKEv2", connectCount
                        )
                    )
                }
            }.also { strongSwanStateListener = it })
            logger.sendLogs(
                OtherLogs("createStrongSwanServiceConnection onServiceConnected", connectCount)
            )

            // Sends the current IKEv2 state once at bind time, so the UI does not wait for the
            // first change.
            if (openVpnProfileId == null) {
                stateCallback?.invoke(stateMapper.mapToState(vpnStrongSwanStateService?.state))
            }
        }

        // The listener is not unregistered here; the service object it was registered on is
        // dropped.
        override fun onServiceDisconnected(componentName: ComponentName?) {
            vpnStrongSwanStateService = null
            logger.sendLogs(
                OtherLogs("createStrongSwanServiceConnection onServiceDisconnected", connectCount)
            )
        }
    }

    private fun createOpenVpnServiceConnection() = object : ServiceConnection {
        override fun onServiceConnected(componentName: ComponentName?, service: IBinder?) {
            // asInterface turns the raw binder into the AIDL proxy for the OpenVPN API service.
            vpnOpenVpnService = IOpenVPNAPIService.Stub.asInterface(service)
            vpnOpenVpnService?.registerStatusCallback(openVpnStatusCallback)
            logger.sendLogs(
                OtherLogs("createOpenVpnServiceConnection onServiceConnected", connectCount)
            )
        }

        override fun onServiceDisconnected(componentName: ComponentName?) {
            try {
                // The remote side may already be gone, so this call can throw; the exception is
                // caught, logged and printed.
                vpnOpenVpnService?.unregisterStatusCallback(openVpnStatusCallback)
                vpnOpenVpnService = null
                logger.sendLogs(
                    OtherLogs("createOpenVpnServiceConnection onServiceDisconnected", connectCount)
                )
            } catch (ex: Exception) {
                logger.sendLogsError(Error(ex.message))
                ex.printStackTrace()
            }
        }
    }

    private fun createOpenVpnStateCallBack() = object : IOpenVPNStatusCallback.Stub() {
        // The callback object is created once per client, so this dedup state covers every
        // connection the client makes.
        private var lastDiagnostic: Pair<String, String>? = null

        override fun newStatus(uuid: String?, state: String?, message: String?, level: String?) {
            // DIAGNOSTIC statuses carry a code in message. They are accepted only for the active
            // profile, codes not listed are dropped, and they are never logged.
            if (state == "DIAGNOSTIC") {
                if (uuid == null || uuid != openVpnProfileId || message == null) return
                val diag = when (message) {
                    "DNS_LOOKUP_FAILED" -> "DNS lookup failed"
                    "NETWORK_UNREACHABLE" -> "Network unreachable"
                    "TLS_NEGOTIATION_TIMED_OUT" -> "TLS key negotiation timed out"
                    "TLS_HANDSHAKE_FAILED" -> "TLS handshake failed"
                    "CONNECTION_REFUSED" -> "Gateway refused connection"
                    "CERTIFICATE_VERIFICATION_FAILED" -> "Server certificate verification failed"
                    else -> return
                }
                reportDiagnostic(uuid, diag)
                return
            }
            // Every other status is logged before the profile filter, so statuses for other
            // profiles are logged too.
            Log.i("OpenVpnStateCallBack", "newStatus: $state")
            logger.sendLogs(LogsState(state, "OpenVpn", connectCount, uuid, message, level))
            val profileId = openVpnProfileId
            if (profileId == null || uuid != profileId) return

            // Progress states become readable text. RECONNECTING and CONNECTRETRY share one text,
            // so reportDiagnostic shows only the first of the two.
            val diag = when (state) {
                "RESOLVE" -> "Resolving gateway address"
                "TCP_CONNECT" -> "Opening TCP connection"
                "WAIT" -> "Waiting for gateway response"
                "AUTH" -> "Authenticating with gateway"
                "GET_CONFIG" -> "Receiving tunnel configuration"
                "ASSIGN_IP" -> "Assigning tunnel address"
                "ADD_ROUTES" -> "Installing tunnel routes"
                "AUTH_PENDING" -> "Waiting for authentication result"
                "RECONNECTING", "CONNECTRETRY" -> "Engine is retrying"
                "NONETWORK" -> "Waiting for network"
                else -> null
            }
            if (diag != null) reportDiagnostic(profileId, diag)

            // States found only in the text mapping, such as GET_CONFIG, ASSIGN_IP, ADD_ROUTES,
            // AUTH_PENDING and CONNECTRETRY, produce just the diagnostic and no state change.
            when (state) {
                "CONNECTED" ->
                    stateCallback?.invoke(VpnClient.State.CONNECTED(VpnClient.ConnectionType.OpenVPN))

                "EXITING", "NOPROCESS" ->
                    stateCallback?.invoke(VpnClient.State.DISABLED)

                "AUTH_FAILED", "PASSWORD_ERROR" ->
                    stateCallback?.invoke(VpnClient.State.AUTH_FAILED)

                "RECONNECTING", "NONETWORK", "VPN_GENERATE_CONFIG",
                "AUTH", "WAIT", "TCP_CONNECT", "RESOLVE" ->
                    stateCallback?.invoke(VpnClient.State.CONNECTING)
            }
        }

        // Skips a diagnostic identical to the last one reported for the same profile
        private fun reportDiagnostic(profileId: String, detail: String) {
            val key = profileId to detail
            // Example: "TLS handshake failed" reported twice for profile A is shown once. The same
            // text for profile B, or any other text between the two, lets it through again.
            if (key == lastDiagnostic) return
            lastDiagnostic = key
            stateCallback?.invoke(VpnClient.State.DIAGNOSTIC("OpenVPN: $detail"))
        }
    }

    /**
     * Parses the config text into a VpnProfile; a parse error or IOException propagates to the
     * connect caller.
     */
    @Throws(FailureCheckVpnProfile::class, ConfigParser.ConfigParseError::class, IOException::class)
    private fun createOpenVpnProfile(
        config: String,
        name: String? = null,
        pass: String?,
        ip: String?,
        serverName: String?,
    ): VpnProfile {
        val cp = ConfigParser()
        cp.parseConfig(StringReader(config))
        val vp = cp.convertProfile()
        // checkProfile returns a string resource id, so any result other than no_error_found
        // becomes the exception's message.
        if (vp.checkProfile(context) != R.string.no_error_found)
            throw FailureCheckVpnProfile(context.getString(vp.checkProfile(context)))
        vp.apply {
            // Name and password are set only when the profile needs user input for them. The
            // server name and IPv4 address are always set, even to null.
            if (needUserPWInput(null, null) != 0) {
                mUsername = name
                mPassword = pass
            }
            mServerName = serverName
            mIPv4Address = ip
        }
        return vp
    }

    /**
     * Selects which start method handleActivityResult and reconnect call.
     */
    private enum class TypeVpn {
        STRONG_SWAN,
        OPEN_VPN
    }

    companion object {
        private const val LOG_STRONGSWAN_SERVICE = "LOG_STRONGSWAN_SERVICE"
        private const val LOG_ACTIVITY_RESULT = "LOG_ACTIVITY_RESULT"
        private const val LOG_IKEV_STATE = "LOG_IKEV_STATE"
        private const val LOG_OPENVPN_SERVICE = "LOG_OPENVPN_SERVICE"
        private const val LOG_OPENVPN_BIND = "LOG_OPENVPN_BIND"
        private const val LOG_OPENVPN_CALL_BACK = "LOG_OPENVPN_CALL_BACK"
        private const val LOG_CONFIG_OPEN_VPN = "LOG_CONFIG_OPEN_VPN"
        private const val LOG_CONFIG_STRONG_SWAN = "LOG_CONFIG_STRONG_SWAN"

        /**
         * The same OpenVPN state names that newStatus compares against as string literals.
         */
        private const val EXITING = "EXITING"
        private const val RESOLVE = "RESOLVE"
        private const val TCP_CONNECT = "TCP_CONNECT"
        private const val VPN_GEN_CONF = "VPN_GENERATE_CONFIG"
        private const val NONETWORK = "NONETWORK"
        private const val WAIT = "WAIT"
        private const val AUTH = "AUTH"
        private const val CONNECTED = "CONNECTED"
        private const val RECONNECTING = "RECONNECTING"
        private const val NOPROCESS = "NOPROCESS"
        private const val AUTH_FAILED = "AUTH_FAILED"

        /** Inline config blocks that hold keys or credentials; their bodies are masked in logs. */
        private val SECRET_BLOCK =
            Regex("(?s)<(key|secret|tls-auth|tls-crypt|tls-crypt-v2|pkcs12|auth-user-pass|http-proxy-user-pass)>.*?</\\1>")
    }
}
