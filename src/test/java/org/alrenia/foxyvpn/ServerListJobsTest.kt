// The server list and its header, selecting a server, connecting and
// disconnecting (and a failed connection), automatic reconnect, refreshing the list, "Where am I".
package org.alrenia.foxyvpn

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.os.IBinder
import androidx.compose.ui.semantics.ProgressBarRangeInfo
import androidx.compose.ui.test.hasProgressBarRangeInfo
import androidx.compose.ui.test.hasScrollAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isEnabled
import androidx.compose.ui.test.isNotEnabled
import androidx.compose.ui.test.performScrollToNode
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.stringPreferencesKey
import de.blinkt.openvpn.api.IOpenVPNAPIService
import kotlinx.coroutines.runBlocking
import org.alrenia.foxyvpn.data.repository.datastore.dataStore
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf

/**
 * Each test reaches the server list through signIn, so it begins with the servers the account
 * service lists for ANNA and with DataStore settings at their defaults.
 */
class ServerListJobsTest : FoxyAppDriver() {

    @Test
    fun listShowsEachServerAndHeaderShowsTheSelectedOne() {
        signIn()
        // Each row lists one server's country, city, IP and host name.
        listOf(
            listOf("United States", "New York", "127.0.0.2", "ny.vpn.localhost"),
            listOf("Germany", "Frankfurt", "127.0.0.3", "fra.vpn.localhost"),
            listOf("Netherlands", "Amsterdam", "127.0.0.4", "ams.vpn.localhost"),
            listOf("Japan", "Tokyo", "127.0.0.5", "tyo.vpn.localhost"),
        ).forEach { row ->
            ui.onNode(hasScrollAction()).performScrollToNode(hasText(row[1]))
            // The row's matchers are joined with and, so exactly one enabled node must carry all
            // four texts together; the joined row text becomes the failure message.
            assertEquals(row.joinToString(), 1, count(row.map { hasText(it) }.reduce { a, b -> a and b } and isEnabled()))
        }
        // At the first start the app selects a server itself; the header (not clickable) shows it.
        var selected: String? = null
        // Polls the server the app stores as the last connection, keeping its city for the next
        // wait.
        until("a selected server") { selected = runBlocking { db.serversDao().getLastConnectionServer() }?.city; selected != null }
        // The header shows that city on a node that is not enabled, which tells it apart from the
        // enabled list row with the same city.
        until("header") { count(hasText(selected!!) and isNotEnabled()) == 1 }
    }

    @Test
    fun tappingServerSelectsAndConnectsToIt() {
        signIn()
        tapServer("Frankfurt")
        // The tap's action only runs once the main looper's clock has moved past the tap delay.
        later(300)
        // The IKEv2 label appears because this server offers only IKEv2.
        waitFor(str(R.string.text_connected), "IKEv2")
        // The tap also stored Frankfurt's IP as the last connection server, and the header now
        // shows its city.
        assertEquals("127.0.0.3", runBlocking { db.serversDao().getLastConnectionServer() }?.ip)
        assertEquals(1, count(hasText("Frankfurt") and isNotEnabled()))
    }

    @Test
    fun connectButtonConnectsShowingItsStepsAndDisconnects() {
        signIn()
        tapServer("New York")
        later(300)
        // The provider label shows that this connection went through OpenVPN.
        waitFor(str(R.string.text_connected), str(R.string.text_provider_open_vpn))
        tap(str(R.string.text_disconnect))
        later(300)
        waitFor(str(R.string.text_connect))
        // After the disconnect, the button reads connect again and the connected label is gone.
        assertFalse(shown(str(R.string.text_connected)))

        // A cached profile the engine cannot use: the app fetches a fresh one from the account service.
        runBlocking { db.serversDao().updateOpenVpnConfig("127.0.0.2", "client\ndev tun\n") }
        // The account service is held, so the profile request stays pending while the connecting
        // state and its refresh step are checked.
        whileAccountServiceBusy {
            tap(str(R.string.text_connect))
            later(300)
            waitFor(str(R.string.text_connecting), str(R.string.connection_step_refresh))
        }
        // Once the service is released, the fetched profile arrives and the OpenVPN connection
        // completes.
        waitFor(str(R.string.text_connected), str(R.string.text_provider_open_vpn))
        // The cached profile was replaced by one naming this server's address and port 1194.
        assertTrue(runBlocking { db.serversDao().getServerByIp("127.0.0.2") }!!.ovpConfig!!.contains("remote 127.0.0.2 1194"))
    }

    @Test
    fun failedConnectionShowsErrorDialogThatCanBeDismissed() {
        // OpenVPN only, while the server tapped offers only IKEv2.
        runBlocking { app.dataStore.edit { it[stringPreferencesKey("vpn_protocol")] = "OpenVPN" } }
        signIn()
        // The protocol setting allows only OpenVPN and Frankfurt offers only IKEv2, so no attempt
        // can succeed and the error dialog appears.
        tapServer("Frankfurt")
        later(300)
        waitFor(str(R.string.error_connection), str(R.string.error_connection_des))
        tap(str(R.string.text_ok_recovery_pass))
        waitGone(str(R.string.error_connection))
        // Dismissing the dialog leaves the screen with its idle connect button.
        assertTrue(shown(str(R.string.text_connect)))
    }

    @Test
    fun droppedTunnelReconnectsWhileSwitchIsOn() {
        signIn()
        tapServer("New York")
        later(300)
        waitFor(str(R.string.text_connected))

        // The engine ends the tunnel without the app asking for it, as a lost connection would.
        openVpnEngine().disconnect()
        // While recovery is scheduled, the app shows the connecting state with the OpenVPN
        // reconnect step.
        waitFor(str(R.string.text_connecting), str(R.string.connection_step_reconnect_openvpn))
        // Moves the clock 3 s on so the scheduled reconnect runs.
        later(3_000)
        waitFor(str(R.string.text_connected), str(R.string.text_provider_open_vpn))
    }

    @Test
    fun refreshReloadsServersWithLoadingDialog() {
        signIn()
        runBlocking { db.serversDao().run { deleteServers(listOfNotNull(getServerByIp("127.0.0.5"))) } }
        // The loading dialog is recognised by its indeterminate progress indicator.
        val loading = hasProgressBarRangeInfo(ProgressBarRangeInfo.Indeterminate)
        whileAccountServiceBusy {
            tap(str(R.string.text_refresh))
            until("loading dialog") { count(loading) > 0 }
        }
        until("loading dialog gone") { count(loading) == 0 }
        // Scrolling to Tokyo fails if the refresh did not restore its row.
        ui.onNode(hasScrollAction()).performScrollToNode(hasText("Tokyo"))
        // Three remaining rows plus the refetched Tokyo give four.
        assertEquals(4, runBlocking { db.serversDao().getServers() }.size)
    }

    @Test
    fun whereAmIOpensTheBrowser() {
        val activity = signIn()
        tap(str(R.string.text_where_am_i))
        // Takes the intent the activity started from the shadow's queue of started activities.
        val intent = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW to "https://alrenia.org/geoip/geoip-clean.html", intent.action to intent.dataString)
    }

    /** The OpenVPN engine stand-in, bound as the app binds it. */
    private fun openVpnEngine(): IOpenVPNAPIService {
        // The binder is set by the connection callback, which only arrives while until runs the
        // main looper.
        var binder: IBinder? = null
        // Setting the package limits the bind to the app's own service for that interface name.
        val intent = Intent(IOpenVPNAPIService::class.java.name).setPackage(app.packageName)
        app.bindService(intent, object : ServiceConnection {
            override fun onServiceConnected(name: ComponentName?, service: IBinder?) { binder = service }
            override fun onServiceDisconnected(name: ComponentName?) = Unit
        }, Context.BIND_AUTO_CREATE)
        until("engine bound") { binder != null }
        // Wraps the binder so the test can call the engine's disconnect.
        return IOpenVPNAPIService.Stub.asInterface(binder)
    }
}
