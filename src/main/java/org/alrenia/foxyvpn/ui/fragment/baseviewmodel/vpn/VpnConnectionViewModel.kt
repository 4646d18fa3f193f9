/*
 * Drives one VPN connection for a fragment-hosted screen. A tap or a server change starts a
 * connection job that tries OpenVPN with a cached profile, then with a refreshed profile, then
 * IKEv2, as the server and the stored provider preference allow. Client callbacks reach
 * handleState. It first completes any deferred that an in-flight attempt is awaiting, and only
 * otherwise updates the public state flows. When a tunnel that had connected reports DISABLED, a
 * delayed reconnect job reruns the connection in recovering mode with several attempts. init must
 * bind the client before callbacks can arrive, and onDestroy unbinds it.
 */
package org.alrenia.foxyvpn.ui.fragment.baseviewmodel.vpn

import android.util.Log
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.braralix.core.VpnClient
import java.time.LocalTime
import java.time.format.DateTimeFormatter
import java.util.concurrent.CancellationException
import javax.inject.Inject
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeoutOrNull
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import org.alrenia.foxyvpn.data.repository.datastore.DataStoreRepoImpl
import org.alrenia.foxyvpn.data.repository.datastore.DataStoreRepository
import org.alrenia.foxyvpn.ui.fragment.servers.model.VpnServerModel
import org.alrenia.foxyvpn.usecase.GetConnectionDataUseCase
import org.alrenia.foxyvpn.usecase.GetLastConnectionServerUseCase
import org.alrenia.foxyvpn.usecase.SetSelectedServerUseCase

/**
 * Jobs, deferreds and flags here are shared between the connection coroutines and handleState;
 * client callbacks are relaunched into viewModelScope before handleState runs, so both sides run
 * on the same scope.
 */
class VpnConnectionViewModel @Inject constructor(
    private val vpnClient: VpnClient,
    private val dataStoreRepository: DataStoreRepository,
    private val getConnectionDataUseCase: GetConnectionDataUseCase,
    private val getLastConnectionServerUseCase: GetLastConnectionServerUseCase,
    private val setSelectedServerUseCase: SetSelectedServerUseCase
) : ViewModel() {

    /**
     * The constant names must match VpnClient.ConnectionType names, because handleState converts
     * between them with valueOf.
     */
    enum class TypeConnectionForDebug {
        OpenVPN,
        IKEv2
    }

    /**
     * Published for display; Ikev2 also changes how handleState treats DISABLED while a connection
     * job is active.
     */
    enum class ConnectionStep {
        OpenVpn,
        RefreshingProfile,
        RetryingOpenVpn,
        ReconnectingOpenVpn,
        ReconnectingIkev2,
        Ikev2,
    }

    /**
     * Non-null only while tryOpenVpn is running. During that time handleState routes every
     * non-diagnostic state here and skips normal handling. It completes on OpenVPN CONNECTED,
     * AUTH_FAILED, PERMISSION_DENIED or DISABLED.
     */
    private var openVpnResult: CompletableDeferred<VpnClient.State>? = null
    /**
     * Completed on the first CONNECTING or when openVpnResult completes; tryOpenVpn awaits it with
     * no timeout before its connect timeout starts.
     */
    private var openVpnStarted: CompletableDeferred<Unit>? = null
    /**
     * Set only by a recovering IKEv2 attempt in connectOnce, and consulted only when openVpnResult
     * is null.
     */
    private var ikev2RecoveryResult: CompletableDeferred<VpnClient.State>? = null
    /**
     * Keeps a DISABLED or IKEV2_FAILED seen before this attempt's CONNECTING from ending the wait.
     */
    private var ikev2RecoveryStarted = false

    private val _vpnState = MutableStateFlow<VpnState>(VpnState.Disconnected)
    val vpnState = _vpnState.asStateFlow()

    private val _connectionProtocol = MutableStateFlow<TypeConnectionForDebug?>(null)
    val connectionProtocol = _connectionProtocol.asStateFlow()

    private val _connectionStep = MutableStateFlow<ConnectionStep?>(null)
    val connectionStep = _connectionStep.asStateFlow()

    private val _showError = MutableStateFlow(false)
    val showError = _showError.asStateFlow()

    private val _connectionLog = MutableStateFlow<List<String>>(emptyList())
    val connectionLog = _connectionLog.asStateFlow()

    /**
     * connectionToVpn cancels the previous value before launching a new one, so at most one
     * connection job runs at a time.
     */
    private var connectionJob: Job? = null
    /**
     * Points at connectionJob only for recovering runs, so onDestroy cancels automatic recovery
     * but not a user-started connection.
     */
    private var recoveryConnectionJob: Job? = null
    private var reconnectJob: Job? = null
    /**
     * Set by a CONNECTED handled on the normal path; scheduleRecovery does nothing while it is
     * false.
     */
    private var hadConnectedTunnel = false

    /**
     * Each line reads like "14:03:27  Trying OpenVPN". At 150 entries, adding one drops the
     * oldest, so the list stays at 150.
     */
    private fun logConnectionEvent(event: String) {
        val line = "${LocalTime.now().format(LOG_TIME_FORMAT)}  $event"
        _connectionLog.update { entries ->
            (entries + line).takeLast(MAX_LOG_ENTRIES)
        }
    }

    /**
     * Returns early unless a tunnel had connected and no reconnect job is pending, so repeated
     * DISABLED states schedule recovery only once. The auto-reconnect switch is read before and
     * after the delay; turning it off during the wait ends in Disconnected.
     */
    private fun scheduleRecovery() {
        if (!hadConnectedTunnel || reconnectJob?.isActive == true) return
        reconnectJob = viewModelScope.launch {
            val automaticReconnect = dataStoreRepository.getSwitchState(DataStoreRepoImpl.AUTO_RECONNECT)
            if (!automaticReconnect) {
                hadConnectedTunnel = false
                return@launch
            }

            logConnectionEvent("Tunnel stopped. Scheduling recovery.")
            showEngineRecovery()
            delay(RECONNECT_DELAY_MS)
            if (!dataStoreRepository.getSwitchState(DataStoreRepoImpl.AUTO_RECONNECT)) {
                hadConnectedTunnel = false
                _vpnState.value = VpnState.Disconnected
                return@launch
            }

            // Cleared before reconnecting, so DISABLED states reported during the recovery
            // attempts make scheduleRecovery return immediately.
            hadConnectedTunnel = false
            vpnClient.disconnect()
            connectionToVpn(recovering = true)
        }
    }

    /**
     * With no protocol recorded, the step is cleared, but the state still becomes Connecting.
     */
    private fun showEngineRecovery() {
        _connectionStep.value = when (_connectionProtocol.value) {
            TypeConnectionForDebug.OpenVPN -> ConnectionStep.ReconnectingOpenVpn
            TypeConnectionForDebug.IKEv2 -> ConnectionStep.ReconnectingIkev2
            null -> null
        }
        _vpnState.value = VpnState.Connecting
    }

    private fun cancelRecovery() {
        reconnectJob?.cancel()
        reconnectJob = null
    }

    fun clearError() {
        _showError.value = false
    }

    /**
     * Recovery is cancelled and the flag cleared before the client disconnect. The DISABLED that
     * follows then only sets Disconnected and cannot schedule recovery. Clearing the deferreds
     * sends later states down the normal path. tryOpenVpn's finally block checks identity, so it
     * will not clear newer ones.
     */
    fun disconnect() {
        logConnectionEvent("Disconnect requested")
        cancelRecovery()
        hadConnectedTunnel = false
        connectionJob?.cancel()
        _connectionStep.value = null
        openVpnStarted = null
        openVpnResult = null
        vpnClient.disconnect()
        _vpnState.value = VpnState.Disconnected
    }

    /**
     * Diagnostic lines go to the log. Otherwise states go to a pending OpenVPN attempt, else to a
     * pending IKEv2 recovery, else to the flows. For example, an OpenVPN CONNECTED during
     * tryOpenVpn only completes its deferred; connectionToVpn then passes it back here once the
     * deferreds are cleared.
     */
    internal fun handleState(state: VpnClient.State) {
        if (state is VpnClient.State.DIAGNOSTIC) {
            logConnectionEvent(state.detail)
            return
        }
        Log.i("OpenVpnStateCallBack", "handleState: $state")
        // While an OpenVPN attempt waits, no state reaches the flows. A CONNECTED with the IKEv2
        // type is ignored here.
        openVpnResult?.let { deferred ->
            when (state) {
                is VpnClient.State.CONNECTED ->
                    if (state.type == VpnClient.ConnectionType.OpenVPN) deferred.complete(state)
                VpnClient.State.AUTH_FAILED,
                VpnClient.State.PERMISSION_DENIED,
                VpnClient.State.DISABLED -> deferred.complete(state)
                VpnClient.State.CONNECTING -> openVpnStarted?.complete(Unit)
                else -> Unit
            }
            // Releases started.await() when the attempt ends without a CONNECTING, for example on
            // an immediate AUTH_FAILED.
            if (deferred.isCompleted) openVpnStarted?.complete(Unit)
            return
        }
        // AUTH_FAILED and PERMISSION_DENIED end IKEv2 recovery at once; IKEV2_FAILED and DISABLED
        // end it only after CONNECTING was seen.
        ikev2RecoveryResult?.let { deferred ->
            when (state) {
                is VpnClient.State.CONNECTED ->
                    if (state.type == VpnClient.ConnectionType.IKEv2) deferred.complete(state)
                VpnClient.State.CONNECTING -> ikev2RecoveryStarted = true
                VpnClient.State.AUTH_FAILED,
                VpnClient.State.PERMISSION_DENIED -> deferred.complete(state)
                is VpnClient.State.IKEV2_FAILED, VpnClient.State.DISABLED -> {
                    if (ikev2RecoveryStarted) deferred.complete(state)
                }
                else -> Unit
            }
            return
        }

        when (state) {
            is VpnClient.State.CONNECTED -> {
                cancelRecovery()
                hadConnectedTunnel = true
                logConnectionEvent("Connected via ${state.type.name}")
                // Depends on the client's type name matching a TypeConnectionForDebug constant.
                _connectionProtocol.value = TypeConnectionForDebug.valueOf(state.type.name)
                _vpnState.value = VpnState.Connected
            }
            VpnClient.State.CONNECTING -> {
                cancelRecovery()
                // A reconnect by the engine of a tunnel that had been up shows the Reconnecting
                // step rather than a plain Connecting.
                if (hadConnectedTunnel) {
                    if (_vpnState.value == VpnState.Connected) {
                        val protocol = _connectionProtocol.value?.name ?: "VPN"
                        logConnectionEvent("$protocol engine is reconnecting")
                    }
                    showEngineRecovery()
                } else {
                    _vpnState.value = VpnState.Connecting
                }
            }
            VpnClient.State.DISABLED -> {
                // During a connection job's OpenVPN phases, DISABLED is left to that job's own
                // failure handling. With the Ikev2 step it falls through and counts as a dropped
                // tunnel.
                if (connectionJob?.isActive == true && _connectionStep.value != ConnectionStep.Ikev2) {
                    return
                }
                if (reconnectJob?.isActive == true) return
                _vpnState.value = VpnState.Disconnected
                scheduleRecovery()
            }
            // Authentication failure stops recovery and raises the error flag instead of retrying.
            VpnClient.State.AUTH_FAILED -> {
                cancelRecovery()
                hadConnectedTunnel = false
                _vpnState.value = VpnState.Disconnected
                _showError.value = true
            }
            is VpnClient.State.IKEV2_FAILED -> logConnectionEvent("IKEv2: ${state.reason}")
            VpnClient.State.PERMISSION_DENIED -> _vpnState.value = VpnState.Disconnected
            VpnClient.State.DISCONNECTING -> _vpnState.value = VpnState.Disconnecting
            else -> Unit
        }
    }

    private var clickJob: Job? = null

    /**
     * Taps are debounced by 300 ms: three taps 100 ms apart leave only the last one to act, 300 ms
     * after it. Whether to connect or disconnect is decided from the state at that moment.
     */
    fun onVpnClick() {
        if (clickJob?.isActive == true) {
            clickJob?.cancel()
        }
        clickJob = viewModelScope.launch {
            delay(300L)
            when (_vpnState.value) {
                VpnState.Connecting, VpnState.Connected, VpnState.Disconnecting -> disconnect()
                else -> connectionToVpn()
            }
        }
    }


    /**
     * Uses the same clickJob as onVpnClick, so a server change cancels a pending tap and the
     * reverse.
     */
    fun changeSelectServer(model: VpnServerModel) {
        if (clickJob?.isActive == true) {
            clickJob?.cancel()
        }
        clickJob = viewModelScope.launch {
            delay(300L)
            setSelectedServerUseCase.invoke(model)
            reconnect()
        }
    }

    /**
     * disconnect clears hadConnectedTunnel first, so dropping the old tunnel does not trigger
     * recovery.
     */
    private fun reconnect() {
        disconnect()
        connectionToVpn()
    }

    /**
     * A recovering run makes up to 5 attempts with a 3000 ms wait before each later one, so at
     * least 12 s of waiting in total. A normal run makes one attempt.
     */
    private fun connectionToVpn(recovering: Boolean = false) {
        connectionJob?.cancel()
        connectionJob = viewModelScope.launch {
            _showError.value = false
            _connectionStep.value = null

            // 1. Last selected server
            val selectedServer = getLastConnectionServerUseCase.oneServer()
            if (selectedServer == null) {
                _vpnState.value = VpnState.Disconnected
                _showError.value = true
                return@launch
            }
            // 2. Preferred protocol
            val vpnPreference = dataStoreRepository.getVpnProvider(DataStoreRepoImpl.VPN_PROVIDER) ?: ""

            val recoveryAttempts = if (recovering) MAX_RECOVERY_ATTEMPTS else 1
            repeat(recoveryAttempts) { attemptIndex ->
                if (attemptIndex > 0) {
                    showEngineRecovery()
                    delay(RECONNECT_DELAY_MS)
                }
                // Rechecked on every attempt, so switching auto-reconnect off stops recovery
                // between attempts.
                if (recovering && !dataStoreRepository.getSwitchState(DataStoreRepoImpl.AUTO_RECONNECT)) {
                    _vpnState.value = VpnState.Disconnected
                    return@launch
                }
                _vpnState.value = VpnState.Connecting
                if (recovering) {
                    logConnectionEvent("Recovery attempt ${attemptIndex + 1} of $recoveryAttempts")
                }
                val outcome = connectOnce(selectedServer, vpnPreference, recovering)
                when (outcome) {
                    is VpnClient.State.CONNECTED -> {
                        handleState(outcome)
                        return@launch
                    }
                    VpnClient.State.PERMISSION_DENIED -> {
                        logConnectionEvent("VPN permission denied")
                        _vpnState.value = VpnState.Disconnected
                        return@launch
                    }
                    // Only a non-recovering IKEv2 start returns CONNECTING. The job ends there,
                    // and the final state arrives through handleState.
                    VpnClient.State.CONNECTING -> return@launch
                    else -> vpnClient.disconnect()
                }
            }
            // Reached only when every attempt ended without CONNECTED, PERMISSION_DENIED or
            // CONNECTING.
            logConnectionEvent(if (recovering) "Recovery limit reached" else "Connection failed")
            _vpnState.value = VpnState.Disconnected
            _showError.value = true
        }
        // Assigned after launch, so it refers to the job just created.
        recoveryConnectionJob = if (recovering) connectionJob else null
    }

    /**
     * Returns CONNECTED or PERMISSION_DENIED from OpenVPN, an IKEv2 outcome, or null when no
     * protocol applied or all attempts failed. connectionToVpn disconnects the client for any
     * other result.
     */
    private suspend fun connectOnce(
        selectedServer: VpnServerModel,
        vpnPreference: String,
        recovering: Boolean,
    ): VpnClient.State? {
        // "IKEv2" skips OpenVPN, "OpenVPN" skips IKEv2, and any other value tries OpenVPN first
        // and then IKEv2.
        val isIkev2 = vpnPreference == "IKEv2"
        val isOpenVpn = vpnPreference == "OpenVPN"

        // 3. Start OpenVPN when possible: first with the cached profile, then
        // once more with a refreshed profile.
        if (selectedServer.openVpnProtocol && !isIkev2) {
            _connectionProtocol.value = TypeConnectionForDebug.OpenVPN
            Log.i("connectionToVpn", "connectionToVpn: OpenVpn ${selectedServer.ip}")
            logConnectionEvent("Trying OpenVPN")
            _connectionStep.value = ConnectionStep.OpenVpn
            val cached = tryOpenVpn(selectedServer.ip, false)
            if (cached is VpnClient.State.CONNECTED || cached == VpnClient.State.PERMISSION_DENIED) {
                return cached
            }

            logConnectionEvent("OpenVPN failed. Refreshing profile.")
            _connectionStep.value = ConnectionStep.RefreshingProfile
            vpnClient.disconnect()
            val refreshed = tryOpenVpn(selectedServer.ip, true)
            if (refreshed is VpnClient.State.CONNECTED || refreshed == VpnClient.State.PERMISSION_DENIED) {
                return refreshed
            }
            // Drops the failed OpenVPN session before IKEv2 starts or null is returned.
            vpnClient.disconnect()
        }

        // 4. IKEv2 follows only when this server offers it and OpenVPN was not
        // explicitly selected.
        if (!selectedServer.ikev2Protocol || isOpenVpn) return null
        // In recovery the IKEv2 outcome is awaited for up to 45 s. Otherwise a successful start
        // yields CONNECTING and the result arrives through handleState.
        return if (recovering) {
            val outcome = CompletableDeferred<VpnClient.State>()
            ikev2RecoveryResult = outcome
            ikev2RecoveryStarted = false
            try {
                if (!startIkev2(selectedServer.ip)) return null
                withTimeoutOrNull(IKEV2_RECOVERY_TIMEOUT_MS) { outcome.await() }?.also { result ->
                    when (result) {
                        is VpnClient.State.IKEV2_FAILED ->
                            logConnectionEvent("IKEv2: ${result.reason}")
                        VpnClient.State.DISABLED ->
                            logConnectionEvent("IKEv2 stopped before connecting")
                        else -> Unit
                    }
                } ?: run {
                    logConnectionEvent("IKEv2 timed out")
                    null
                }
            } finally {
                // The identity check leaves a newer attempt's deferred untouched.
                if (ikev2RecoveryResult === outcome) ikev2RecoveryResult = null
            }
        } else if (startIkev2(selectedServer.ip)) {
            VpnClient.State.CONNECTING
        } else {
            null
        }
    }

    /**
     * Yields CONNECTED, AUTH_FAILED, PERMISSION_DENIED or DISABLED. It yields null for a missing
     * profile, a timeout or an exception. The deferreds are installed before connect so that early
     * callbacks are caught.
     */
    private suspend fun tryOpenVpn(ip: String, refresh: Boolean): VpnClient.State? {
        val outcome = CompletableDeferred<VpnClient.State>()
        val started = CompletableDeferred<Unit>()
        return try {
            val connectionData = getConnectionDataUseCase.invoke(
                VpnClient.ConnectionType.OpenVPN,
                ip,
                refresh
            )
            if (connectionData !is GetConnectionDataUseCase.ConnectionDataResult.SuccessOpenVpn) {
                logConnectionEvent(
                    if (refresh) "OpenVPN profile refresh failed" else "Cached OpenVPN profile unavailable"
                )
                return null
            }
            if (refresh) {
                logConnectionEvent("Profile refreshed. Retrying OpenVPN.")
                _connectionStep.value = ConnectionStep.RetryingOpenVpn
            }
            openVpnStarted = started
            openVpnResult = outcome
            vpnClient.connect(
                connectionData.config,
                connectionData.login,
                connectionData.password,
                connectionData.ip,
                connectionData.name
            )
            // No timeout here; the 20 s connect timeout starts only after CONNECTING or
            // completion.
            started.await()
            withTimeoutOrNull(OPENVPN_CONNECT_TIMEOUT_MS) { outcome.await() }?.also { result ->
                when (result) {
                    VpnClient.State.AUTH_FAILED ->
                        logConnectionEvent("OpenVPN reported an authentication failure")
                    VpnClient.State.DISABLED ->
                        logConnectionEvent("OpenVPN stopped before connecting")
                    else -> Unit
                }
            } ?: run {
                logConnectionEvent("OpenVPN timed out")
                null
            }
        } catch (cancellation: CancellationException) {
            throw cancellation
        } catch (exception: Exception) {
            logConnectionEvent("OpenVPN attempt could not start")
            Log.w("connectionToVpn", "OpenVPN attempt failed: ${exception.javaClass.simpleName}")
            null
        } finally {
            if (openVpnResult === outcome) {
                openVpnStarted = null
                openVpnResult = null
            }
        }
    }

    /**
     * True means connect was called, not that the tunnel is up.
     */
    private suspend fun startIkev2(ip: String): Boolean {
        return try {
            val connectionData = getConnectionDataUseCase.invoke(
                VpnClient.ConnectionType.IKEv2,
                ip
            )
            if (connectionData !is GetConnectionDataUseCase.ConnectionDataResult.SuccessIkev2) return false
            logConnectionEvent("Trying IKEv2")
            _connectionStep.value = ConnectionStep.Ikev2
            _connectionProtocol.value = TypeConnectionForDebug.IKEv2
            _vpnState.value = VpnState.Connecting
            Log.i("connectionToVpn", "connectionToVpn: Ikev2 $ip")
            vpnClient.connect(
                connectionData.profile,
                connectionData.server,
                VpnClient.VpnType.IKEV2
            )
            true
        } catch (cancellation: CancellationException) {
            throw cancellation
        } catch (exception: Exception) {
            logConnectionEvent("IKEv2 attempt could not start")
            Log.w("connectionToVpn", "IKEv2 attempt failed: ${exception.javaClass.simpleName}")
            false
        }
    }

    /**
     * The bind callback relaunches each state into viewModelScope, so handleState runs on the same
     * scope as the connection jobs.
     */
    fun init(fragment: Fragment) {
        viewModelScope.launch {
            vpnClient.bind(
                fragment = fragment,
                server = VpnClient.Server(
                    name = SERVER_NAME,
                    ip = SERVER_IP,
                    remoteId = SERVER_REMOTE_ID,
                )
            ) { state ->
                viewModelScope.launch {
                    handleState(state)
                }
            }
        }
        viewModelScope.launch {
            getLastConnectionServerUseCase.oneServer()
        }
    }

    /**
     * Only recovery runs are cancelled here; the remaining viewModelScope jobs end when the
     * ViewModel is cleared.
     */
    fun onDestroy(fragment: Fragment) {
        cancelRecovery()
        recoveryConnectionJob?.cancel()
        vpnClient.unbind(fragment)
    }

    companion object {
        private const val RECONNECT_DELAY_MS = 3_000L
        private const val MAX_RECOVERY_ATTEMPTS = 5
        private const val IKEV2_RECOVERY_TIMEOUT_MS = 45_000L
        private const val OPENVPN_CONNECT_TIMEOUT_MS = 20_000L
        private const val MAX_LOG_ENTRIES = 150
        private val LOG_TIME_FORMAT: DateTimeFormatter = DateTimeFormatter.ofPattern("HH:mm:ss")
        private const val SERVER_IP = "203.0.113.16"
        private const val SERVER_NAME = "Ukraine S1"
        private const val SERVER_REMOTE_ID = "node1.vpn.example"
    }
}
