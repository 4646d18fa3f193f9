/*
 * Exercises VpnClient under Robolectric as an app would: a FragmentActivity hosts a fragment that
 * binds one client, and every reported state is appended to states. Setup binds while the fragment
 * is CREATED, resumes it, waits for the IKEv2 engine's first DISABLED and clears the list, so each
 * test starts bound and empty. The connect and disconnect helpers wait through until for the
 * newest state. The tests then check connections over both engines, refused input, rebinding, the
 * permission prompt, status filtering, saved options and what reaches Firestore.
 */
package com.braralix.core

import android.app.Activity
import android.content.Intent
import android.net.VpnService
import android.os.Build
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import com.braralix.core.VpnClient.ConnectionType
import com.braralix.core.VpnClient.State
import com.braralix.core.VpnClient.VpnType.IKEV2
import com.braralix.core.exceptions.FailureCheckVpnProfile
import com.braralix.core.exceptions.FailureVpnConnectionException
import com.braralix.core.exceptions.VpnInvalidProfileException
import com.braralix.core.loger.FireStoreLogger
import com.braralix.pushconfig.datastore.VpnResourceDatastore
import com.google.firebase.firestore.FirebaseFirestore
import de.blinkt.openvpn.api.IOpenVPNStatusCallback
import de.blinkt.openvpn.core.ProfileManager
import kotlinx.coroutines.runBlocking
import org.alrenia.foxyvpn.R
import org.alrenia.foxyvpn.rules.held
import org.alrenia.foxyvpn.rules.until
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowVpnService
import org.strongswan.android.repository.datastore.VpnCharonDatastore
import start.AndroidHost

/** The library as its caller uses it: a fragment of a started activity binds a client, the engine stand-ins bound. */
@RunWith(RobolectricTestRunner::class)
class VpnClientTest {
    private val app get() = AndroidHost.app
    /**
     * Filled by the callback given to bind; tests compare either the whole list or its last entry
     * and clear it between steps.
     */
    private val states = mutableListOf<State>()
    private val profile = VpnClient.Profile("vpn-user", "vpn-secret")
    private val server = VpnClient.Server("Sweden", "127.0.0.8", "sto.vpn.localhost")
    /**
     * An OpenVPN config with auth-user-pass, so it needs credentials, and connecting with it alone
     * ends in AUTH_FAILED. The refusal test cuts it before <ca> to get a config the profile check
     * rejects.
     */
    private val config = "client\ndev tun\nremote 127.0.0.8 1194\nauth-user-pass\n<ca>\n-----BEGIN CERTIFICATE-----\n" +
        "MIIBhDCCASmgAwIBAgIU\n-----END CERTIFICATE-----\n</ca>\n"
    private val connectedIkev2 = State.CONNECTED(ConnectionType.IKEv2)
    private val connectedOpenVpn = State.CONNECTED(ConnectionType.OpenVPN)
    private lateinit var client: VpnClient
    private lateinit var activity: FragmentActivity

    @Before
    fun bindClient() {
        AndroidHost.bindManifestServices()
        ShadowVpnService.setPrepareResult(null) // the user allowed this app's VPN before
        activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val fragment = Fragment()
        // Bound while the fragment is created, as the app binds from onCreate (a result launcher is registered).
        val fragments = activity.supportFragmentManager
        // commitNow applies the transaction at once, so the fragment is already at CREATED when
        // bind runs.
        fragments.beginTransaction().add(fragment, "caller").setMaxLifecycle(fragment, Lifecycle.State.CREATED).commitNow()
        client = VpnClient.Builder(app).build()
        client.bind(fragment, server) { states += it }
        // The fragment moves on to RESUMED only after bind, because AndroidX requires result
        // launchers to be registered before the fragment is STARTED.
        fragments.beginTransaction().setMaxLifecycle(fragment, Lifecycle.State.RESUMED).commitNow()
        // Binding reports exactly one DISABLED from the IKEv2 engine; clearing afterwards leaves
        // every test starting from an empty list.
        until("the IKEv2 engine's state after binding") { states == listOf(State.DISABLED) }
        states.clear()
    }

    /**
     * Runs the suspending call to completion, then polls until the newest state equals expected;
     * earlier states are left in the list for the test to check.
     */
    private fun connect(expected: State, call: suspend () -> Unit) {
        runBlocking { call() }
        until("$expected") { states.lastOrNull() == expected }
    }

    /**
     * Waits for DISABLED and then clears, so the next connect's states start from an empty list.
     */
    private fun disconnect() {
        client.disconnect()
        until("disabled") { states.lastOrNull() == State.DISABLED }
        states.clear()
    }

    @Test
    fun ikev2ConnectOverloadsDisconnectAndReconnect() {
        connect(connectedIkev2) { client.connect(profile, server, IKEV2) }
        assertEquals(listOf(State.CONNECTING, connectedIkev2), states)
        // An IKEv2 connection sets a start time above zero, and disconnect resets it to
        // DEFAULT_CONNECTION_START_TIME.
        assertTrue(client.connectionStartTime > 0)
        disconnect()
        assertEquals(VpnClient.DEFAULT_CONNECTION_START_TIME, client.connectionStartTime)

        // reconnect takes no arguments and must bring the IKEv2 connection back.
        client.reconnect()
        until("reconnected") { states.lastOrNull() == connectedIkev2 }
        disconnect()
        // A new server with the stored profile, then a profile with the stored server.
        connect(connectedIkev2) { client.connect(VpnClient.Server("Japan", "127.0.0.5", "tyo.vpn.localhost"), IKEV2) }
        // The server-only overload stores the new server in VpnCharonDatastore, replacing the
        // previously stored IP.
        assertEquals("127.0.0.5", runBlocking { VpnCharonDatastore(app).getServerIp() })
        disconnect()
        connect(connectedIkev2) { client.connect(profile, IKEV2) }
        disconnect()

        // The engine's error reaches the caller before the state it leaves the engine in.
        connect(State.DISABLED) { client.connect(profile, VpnClient.Server("Nowhere", "", ""), IKEV2) }
        // A server with an empty IP and remote ID yields exactly three states: CONNECTING,
        // IKEV2_FAILED("LOOKUP_FAILED") and DISABLED.
        assertEquals(listOf(State.CONNECTING, State.IKEV2_FAILED("LOOKUP_FAILED"), State.DISABLED), states)
    }

    @Test
    fun incompleteProfilesAndRefusedConfigsStartNothing() {
        // Each refusal throws before any state is reported: an empty user name, an empty password
        // with the stored server, and a config cut off before its <ca> block.
        assertThrows(VpnInvalidProfileException::class.java) {
            runBlocking { client.connect(VpnClient.Profile("", "p"), server, IKEV2) }
        }
        assertThrows(VpnInvalidProfileException::class.java) {
            runBlocking { client.connect(VpnClient.Profile("u", ""), IKEV2) }
        }
        assertThrows(FailureCheckVpnProfile::class.java) {
            runBlocking { client.connect(config.substringBefore("<ca>"), "u", "p") }
        }
        AndroidHost.idle()
        assertEquals(emptyList<State>(), states)
    }

    @Test
    fun openVpnConnectsReportsStepsAndReconnects() {
        connect(State.AUTH_FAILED) { client.connect(config) } // the config asks for credentials; none given
        states.clear()

        connect(connectedOpenVpn) { client.connect(config, profile.userName, profile.password, server.ip, server.name) }
        // OpenVPN progress arrives as DIAGNOSTIC states with readable text, and an OpenVPN
        // connection leaves connectionStartTime at its default, unlike IKEv2.
        assertEquals(State.CONNECTING, states.first())
        assertTrue(State.DIAGNOSTIC("OpenVPN: Authenticating with gateway") in states)
        assertEquals(VpnClient.DEFAULT_CONNECTION_START_TIME, client.connectionStartTime)

        client.disconnect()
        states.clear()
        client.reconnect()
        until("OpenVPN reconnected") { states.lastOrNull() == connectedOpenVpn }
        connect(connectedIkev2) { client.connect(profile, server, IKEV2) } // IKEv2 takes over without a disconnect
    }

    @Test
    fun bindingAgainAfterUnbindReportsEachStateOnce() {
        val fragments = activity.supportFragmentManager
        client.unbind(fragments.findFragmentByTag("caller")!!)
        val again = Fragment()
        fragments.beginTransaction().add(again, "again").setMaxLifecycle(again, Lifecycle.State.CREATED).commitNow()
        client.bind(again, server) { states += it }
        until("the IKEv2 engine's state after binding again") { states == listOf(State.DISABLED) }
        connect(connectedIkev2) { client.connect(profile, server, IKEV2) }
        AndroidHost.idle()
        assertEquals(listOf(State.DISABLED, State.CONNECTING, connectedIkev2), states)
    }

    @Test
    fun theEngineStartsOnceTheUserAllowsTheVpnAsRequested() {
        ShadowVpnService.setPrepareResult(Intent(VpnService.SERVICE_INTERFACE)) // the system asks the user first
        // Takes the permission request the client started for a result and answers it. On allow,
        // VpnService.prepare is first set to return null, so any later prepare call reports
        // permission granted.
        fun answer(allowed: Boolean) {
            val request = shadowOf(activity).nextStartedActivityForResult
            if (allowed) ShadowVpnService.setPrepareResult(null)
            shadowOf(activity).receiveResult(request.intent, if (allowed) Activity.RESULT_OK else Activity.RESULT_CANCELED, null)
        }
        // The denied IKEv2 request ends in PERMISSION_DENIED, the allowed OpenVPN request
        // connects, and the denied IKEv2 attempt never connects later.
        runBlocking { client.connect(profile, server, IKEV2) }
        answer(allowed = false)
        until("permission denied") { states.lastOrNull() == State.PERMISSION_DENIED }
        connect(connectedOpenVpn) {
            client.connect(config, profile.userName, profile.password)
            answer(allowed = true)
        }
        assertFalse(connectedIkev2 in states)
    }

    @Test
    fun onlyTheActiveProfilesStatusReachesTheCallerAndEachDiagnosticOnce() {
        connect(connectedOpenVpn) { client.connect(config, profile.userName, profile.password) }
        states.clear()
        // Statuses tagged with this profile's UUID belong to the active session; any other UUID
        // must be ignored.
        val uuid = ProfileManager.getTemporaryProfile().uuidString
        val engine = client.held<IOpenVPNStatusCallback>() // what the client registered with the OpenVPN engine
        // Nine statuses give six states. The two from the other session are dropped. The repeated
        // DNS diagnostic is reported once and the unknown one not at all. Each RECONNECTING gives
        // CONNECTING, with the retry diagnostic only before the first. PASSWORD_ERROR gives
        // AUTH_FAILED, and EXITING gives DISABLED.
        engine.newStatus("stale-session", "EXITING", "", "")
        engine.newStatus("stale-session", "DIAGNOSTIC", "TLS_HANDSHAKE_FAILED", "")
        engine.newStatus(uuid, "DIAGNOSTIC", "DNS_LOOKUP_FAILED", "")
        engine.newStatus(uuid, "DIAGNOSTIC", "DNS_LOOKUP_FAILED", "")
        engine.newStatus(uuid, "DIAGNOSTIC", "SOMETHING_NEW", "")
        engine.newStatus(uuid, "RECONNECTING", "", "")
        engine.newStatus(uuid, "RECONNECTING", "", "")
        engine.newStatus(uuid, "PASSWORD_ERROR", "", "")
        engine.newStatus(uuid, "EXITING", "", "")
        assertEquals(
            listOf(
                State.DIAGNOSTIC("OpenVPN: DNS lookup failed"),
                State.DIAGNOSTIC("OpenVPN: Engine is retrying"), State.CONNECTING, State.CONNECTING,
                State.AUTH_FAILED, State.DISABLED
            ),
            states
        )
    }

    @Test
    fun initLeavesTheGivenIdsForTheEngine() {
        // init stores the given resource ids in VpnResourceDatastore unchanged, so they can be
        // read back as the same ids.
        VpnClient.Builder(app).init(
            VpnClientOptions.Builder()
                .setColors(VpnClientOptions.Colors(connected = R.color.brown))
                .setIcons(VpnClientOptions.Icons(notificationConnected = R.drawable.ic_foxy_logo))
                .setMessages(VpnClientOptions.Messages(notificationName = R.string.app_name))
                .build()
        )
        val saved = VpnResourceDatastore(app)
        // Polls until the notification name is stored, then reads the connected color and icon
        // once.
        until("the options saved") { runBlocking { saved.getNotificationNameString() } == R.string.app_name }
        assertEquals(R.color.brown, runBlocking { saved.getConnectedColor() })
        assertEquals(R.drawable.ic_foxy_logo, runBlocking { saved.getNotificationConnectedIcon() })
    }

    @Test
    fun logsAndErrorsReachFirestore() {
        connect(connectedIkev2) { client.connect(profile, server, IKEV2) }
        val keyed = config + "<cert>\nCLIENT-CERT\n</cert>\n<key>\nPRIVATE-KEY-BODY\n</key>\n"
        connect(connectedOpenVpn) { client.connect(keyed, profile.userName, profile.password) }
        // A client that was never bound throws FailureVpnConnectionException, and that failure
        // becomes the single error document, carrying Kotlin's message for a required value that
        // was null.
        assertThrows(FailureVpnConnectionException::class.java) { // a client whose engines never bound
            runBlocking { VpnClient.Builder(app).build().connect(profile, server, IKEV2) }
        }

        // The logger keeps its user id in shared preferences. The user document holds device
        // fields and a sessions subcollection, and each session has its own log and error
        // documents.
        val uuid = app.getSharedPreferences(FireStoreLogger.USERS_TAB, 0).getString(FireStoreLogger.UUID_KEY, null)!!
        val user = FirebaseFirestore.getInstance().collection(FireStoreLogger.USERS_TAB).document(uuid)
        assertEquals(Build.MODEL, user.data!!["model"])
        assertFalse(user.data!!["cpuModel"].toString().matches(Regex("\\d+"))) // a name, not a processor index
        val sessions = user.collection(FireStoreLogger.SESSIONS).listDocuments()
        fun documents(tab: String) = sessions.flatMap { it.collection(tab).listDocuments() }.map { it.data!! }
        val logs = documents(FireStoreLogger.LOGS_TAB)
        val errors = documents(FireStoreLogger.ERROR_TAB)
        assertTrue(logs.any { it["msg"] == "bind" })
        // The connect log records the user name and server IP but has no password field, and no
        // log or error text contains the password.
        assertTrue(logs.any { it["userName"] == profile.userName && it["ip"] == server.ip && "password" !in it })
        assertTrue(logs.any { it["state"] == connectedIkev2.toString() })
        assertTrue(errors.single().toString().contains("Required value was null"))
        // The client certificate block is logged as part of the config, while the private key's
        // body never appears in any log.
        assertTrue(logs.any { it["config"].toString().contains("CLIENT-CERT") })
        assertFalse((logs + errors).toString().contains(profile.password))
        assertFalse(logs.toString().contains("PRIVATE-KEY-BODY"))
    }
}
