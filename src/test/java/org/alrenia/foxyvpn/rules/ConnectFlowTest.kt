/*
 * Drives the server list's VpnConnectionViewModel directly: it calls the connect action, reads the
 * state flows and compares the connection log lines each attempt writes. The before step signs in,
 * selects US, clears the protocol setting and turns automatic reconnect on. It then builds
 * MainActivity and takes the view model from it. Tests then break US's cached OpenVPN profile,
 * stop the account service, limit the protocol, refuse VPN consent or drop the tunnel from the
 * engine side. They check the fallback order and the final state.
 */
package org.alrenia.foxyvpn.rules

import android.app.Activity
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.net.VpnService
import android.os.IBinder
import android.os.SystemClock
import de.blinkt.openvpn.api.IOpenVPNAPIService
import kotlinx.coroutines.runBlocking
import org.alrenia.foxyvpn.ui.activity.main.MainActivity
import org.alrenia.foxyvpn.ui.fragment.baseviewmodel.vpn.VpnConnectionViewModel
import org.alrenia.foxyvpn.ui.fragment.baseviewmodel.vpn.VpnConnectionViewModel.ConnectionStep
import org.alrenia.foxyvpn.ui.fragment.baseviewmodel.vpn.VpnConnectionViewModel.TypeConnectionForDebug
import org.alrenia.foxyvpn.ui.fragment.baseviewmodel.vpn.VpnState
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowChoreographer
import org.robolectric.shadows.ShadowVpnService
import start.AndroidHost

/**
 * The connect flow of the server list (VpnConnectionViewModel as MainActivity's server list binds it) against the
 * engine stand-ins: OpenVPN with the cached profile, then a refreshed one, then IKEv2, and recovery after a drop.
 */
@RunWith(RobolectricTestRunner::class)
class ConnectFlowTest : AppRulesTest() {
    /**
     * Set in openServerList before each test; vpn is the view model this activity owns.
     */
    private lateinit var main: MainActivity
    private lateinit var vpn: VpnConnectionViewModel

    @Before
    fun openServerList() {
        signIn()
        runBlocking {
            // Selects US, which offers both protocols, so the connect action can fall back from
            // OpenVPN to IKEv2.
            repo.updateLastConnectionServer(US)
            // An empty value places no limit on the protocol, which the fallback in the first test
            // needs.
            settingsStore.setVpnProvider("vpn_protocol", "")
            settingsStore.saveSwitchState("auto_reconnect_after_drop", true)
        }
        // The server list's logo animation never ends: its frames come as the clock runs, as a display's vsync does.
        ShadowChoreographer.setPaused(true)
        // setup runs the activity through create, start and resume, so the server list and its
        // view model are bound.
        main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // The provider is keyed on the activity, so this returns the activity's own instance, not
        // a new one.
        vpn = viewModel<VpnConnectionViewModel>(main)
        AndroidHost.idle()
    }

    /**
     * Each log entry carries a prefix before two spaces; substringAfter keeps only the message,
     * e.g. "<prefix>  Trying OpenVPN" gives "Trying OpenVPN".
     */
    private fun log() = vpn.connectionLog.value.map { it.substringAfter("  ") }

    private fun lines(line: String) = log().count { it == line }

    /** The connect button's action; gives the connection log lines written until [done]. */
    private fun tap(done: () -> Boolean = { vpn.vpnState.value == VpnState.Connected }): List<String> {
        // Remembering the log size lets the result hold only this attempt's lines.
        val from = log().size
        vpn.onVpnClick()
        until("the connect flow") { done() }
        return log().drop(from)
    }

    /**
     * Caches BAD_CONFIG as US's OpenVPN profile, so the first OpenVPN try must fail.
     */
    private fun breakCachedProfile() = runBlocking { repo.cacheOpenVpnConfig(US, BAD_CONFIG) }

    @Test
    fun openVpnFallsBackToARefreshedProfileThenToIkev2() {
        breakCachedProfile()
        // With the cached profile refused, the flow fetches a fresh one and retries OpenVPN.
        tap()
        assertEquals(TypeConnectionForDebug.OpenVPN, vpn.connectionProtocol.value)
        assertEquals(ConnectionStep.RetryingOpenVpn, vpn.connectionStep.value)
        // The retry replaced the cached profile.
        assertNotEquals(BAD_CONFIG, runBlocking { repo.getServerByIp(US) }!!.ovpConfig)

        vpn.disconnect()
        breakCachedProfile()
        // With the service stopped the refresh also fails, so the expected log ends with IKEv2.
        stopService() // no refreshed profile either
        assertEquals(
            listOf(
                "Trying OpenVPN", "Cached OpenVPN profile unavailable", "OpenVPN failed. Refreshing profile.",
                "OpenVPN profile refresh failed", "Trying IKEv2", "Connected via IKEv2"
            ),
            tap()
        )
        assertEquals(TypeConnectionForDebug.IKEv2, vpn.connectionProtocol.value)
    }

    @Test
    fun theProtocolSettingLimitsTheFallback() {
        // Limiting the protocol to OpenVPN removes the IKEv2 fallback.
        runBlocking { settingsStore.setVpnProvider("vpn_protocol", "OpenVPN") }
        breakCachedProfile()
        stopService()
        // With both OpenVPN tries failing, the attempt ends in the error, so the wait is for
        // showError instead of the connected state.
        assertEquals(
            listOf(
                "Trying OpenVPN", "Cached OpenVPN profile unavailable", "OpenVPN failed. Refreshing profile.",
                "OpenVPN profile refresh failed", "Connection failed"
            ),
            tap { vpn.showError.value }
        )
        assertEquals(VpnState.Disconnected, vpn.vpnState.value)

        // The error is cleared before the next attempt.
        vpn.clearError()
        runBlocking { settingsStore.setVpnProvider("vpn_protocol", "IKEv2") }
        // With only IKEv2 allowed, the flow never tries OpenVPN.
        assertEquals(listOf("Trying IKEv2", "Connected via IKEv2"), tap())
    }

    @Test
    fun aRefusedVpnConsentEndsTheAttemptAtOnce() {
        // A non-null prepare result makes the app ask the system for consent through an activity.
        ShadowVpnService.setPrepareResult(Intent(VpnService.SERVICE_INTERFACE)) // the system asks the user first
        val refused = tap {
            // Once the consent activity has started, the check answers it with RESULT_CANCELED;
            // until then the safe call does nothing.
            shadowOf(main).nextStartedActivityForResult?.let { shadowOf(main).receiveResult(it.intent, Activity.RESULT_CANCELED, null) }
            vpn.connectionLog.value.lastOrNull()?.endsWith("VPN permission denied") == true
        }
        assertEquals(listOf("Trying OpenVPN", "VPN permission denied"), refused)
        // The refusal ends the attempt with no IKEv2 try.
        assertEquals(VpnState.Disconnected, vpn.vpnState.value)
    }

    @Test
    fun aDroppedTunnelIsRecoveredOnlyWhileAutomaticReconnectIsOn() {
        // The engine is bound first so the test can drop the tunnel it serves.
        val engine = openVpnEngine()
        tap()
        engine.disconnect() // the tunnel drops
        // The first drop is recovered by attempt 1 of 5, still over OpenVPN.
        until("recovery") { lines("Recovery attempt 1 of 5") == 1 && vpn.vpnState.value == VpnState.Connected }
        assertEquals(TypeConnectionForDebug.OpenVPN, vpn.connectionProtocol.value)

        engine.disconnect()
        // The second drop schedules recovery again; the scheduling line now appears twice.
        until("recovery scheduled") { lines("Tunnel stopped. Scheduling recovery.") == 2 }
        runBlocking { settingsStore.saveSwitchState("auto_reconnect_after_drop", false) } // while recovery waits
        // With the switch turned off during the wait, recovery gives up and the state ends
        // disconnected.
        until("recovery given up") { vpn.vpnState.value == VpnState.Disconnected }

        tap()
        engine.disconnect()
        // SystemClock follows the looper clock, which until moves on 50 ms each round, so this
        // waits about 100 rounds.
        val later = SystemClock.uptimeMillis() + 5_000
        until("5 s after the drop") { SystemClock.uptimeMillis() > later }
        assertEquals(VpnState.Disconnected, vpn.vpnState.value)
        // The third drop, made with the switch off, added no scheduling line and no recovery
        // attempt.
        assertEquals(listOf(2, 1), listOf(lines("Tunnel stopped. Scheduling recovery."), lines("Recovery attempt 1 of 5")))
    }

    /** The OpenVPN engine stand-in, bound as the app binds it. */
    private fun openVpnEngine(): IOpenVPNAPIService {
        var engine: IOpenVPNAPIService? = null
        AndroidHost.app.bindService(Intent(IOpenVPNAPIService::class.java.name).setPackage(AndroidHost.app.packageName),
            object : ServiceConnection {
                // The callback arrives while until runs the main looper.
                override fun onServiceConnected(name: ComponentName?, service: IBinder?) {
                    engine = IOpenVPNAPIService.Stub.asInterface(service)
                }
                override fun onServiceDisconnected(name: ComponentName?) = Unit
            }, Context.BIND_AUTO_CREATE)
        // engine is set only by that callback, so the wait ends once binding completes.
        until("the OpenVPN engine bound") { engine != null }
        return engine!!
    }
}
