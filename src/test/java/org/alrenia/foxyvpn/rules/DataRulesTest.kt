/*
 * Tests the app's data layer by calling the use cases that its view models hold, then reading the
 * repository and the settings store to see what was kept. The tests cover sign-in, server refresh,
 * account deletion, log-out, connection data and protocol choice, and most of them start by
 * signing in against the account service. Several tests stop or restart that service partway
 * through, to check that a failed call leaves stored data in place. The refresh test restarts the
 * service on an edited temporary copy of the accounts file, so every result after that comes from
 * the edited answer. The timeout test builds its own client from the network module and records
 * the read timeout each request carries.
 */
package org.alrenia.foxyvpn.rules

import com.braralix.core.VpnClient
import com.braralix.core.VpnClient.ConnectionType.IKEv2
import com.braralix.core.VpnClient.ConnectionType.OpenVPN
import com.google.gson.JsonArray
import com.google.gson.JsonParser
import java.nio.file.Files
import kotlinx.coroutines.runBlocking
import okhttp3.ResponseBody
import org.alrenia.foxyvpn.di.NetworkLoggingInterceptor
import org.alrenia.foxyvpn.di.NetworkModule
import org.alrenia.foxyvpn.di.timeout.Timeout
import org.alrenia.foxyvpn.di.timeout.TimeoutInterceptor
import org.alrenia.foxyvpn.ui.fragment.baseviewmodel.vpn.VpnConnectionViewModel
import org.alrenia.foxyvpn.ui.fragment.servers.ServersViewModel
import org.alrenia.foxyvpn.ui.fragment.settings.SettingsViewModel
import org.alrenia.foxyvpn.usecase.DeleteUserUseCase
import org.alrenia.foxyvpn.usecase.DeleteUserUseCase.DeleteUserResult
import org.alrenia.foxyvpn.usecase.GetConnectionDataUseCase
import org.alrenia.foxyvpn.usecase.GetConnectionDataUseCase.ConnectionDataResult
import org.alrenia.foxyvpn.usecase.LoginOrUpdateServersUseCase.ResultLoginAndUpdate
import org.alrenia.foxyvpn.usecase.RefreshServerUseCase
import org.alrenia.foxyvpn.usecase.auth.LogOutUseCase
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import retrofit2.Call
import retrofit2.http.GET
import start.AndroidHost

/** The data layer through the app's graph (Room on Robolectric's SQLite) against the account service on loopback. */
@RunWith(RobolectricTestRunner::class)
class DataRulesTest : AppRulesTest() {
    /**
     * Kept in the order sort() gives, because the sign-in test compares this list with the sorted
     * stored IPs.
     */
    private val anna = listOf(US, DE, "127.0.0.4", JP)

    /**
     * Null while no user is stored, which is how the tests tell a failed sign-in from a completed
     * delete or log-out.
     */
    private fun user() = runBlocking { repo.getFirstUser() }

    @Test
    fun signInStoresTheUserAndEachServerOnceAndAWrongPasswordNothing() {
        // A wrong password must give Error and leave neither a user nor any server rows behind.
        assertEquals(ResultLoginAndUpdate.Error(), signIn(pass = "wrong-secret"))
        assertNull(user())
        assertEquals(emptyList<Any>(), servers())

        assertEquals(ResultLoginAndUpdate.Success, signIn())
        assertEquals(ANNA to ANNA_PASS, user()!!.let { it.userName to it.password })
        // Comparing lists rather than sets means a duplicated server row would fail this check.
        assertEquals(anna, servers().map { it.ip }.sorted())
    }

    @Test
    fun refreshesKeepEachServerOnceAndTheSelection() {
        val refresh = viewModel<ServersViewModel>().held<RefreshServerUseCase>()
        signIn()
        // Selecting JP before refreshing lets the test check afterwards that refreshes keep the
        // last connection server.
        runBlocking { repo.updateLastConnectionServer(JP) }
        val stored = servers()
        // Two refreshes against the unchanged service must leave the rows equal to those stored at
        // sign-in.
        repeat(2) { assertEquals(RefreshServerUseCase.ResultRefresh.Success, runBlocking { refresh() }) }
        assertEquals(stored, servers())

        // The service now answers US twice (an inactive copy first) and JP: one US row, the active one; the rest go.
        val accounts = JsonParser.parseString(Files.readString(ACCOUNTS)).asJsonArray
        val answer = accounts[0].asJsonObject.getAsJsonArray("servers")
        // The copy is marked inactive and renamed Old, so the assertion below can tell which of
        // the two US entries was kept.
        val inactiveCopy = answer[0].deepCopy().asJsonObject.apply { addProperty("active", false); addProperty("city", "Old") }
        accounts[0].asJsonObject.add("servers", JsonArray().apply { add(inactiveCopy); add(answer[0]); add(answer[3]) })
        // The service restarts on a temporary file holding the edited JSON, and the ACCOUNTS file
        // itself is never written.
        startService(Files.createTempFile("accounts", ".json").also { Files.writeString(it, accounts.toString()) })
        runBlocking { refresh() }
        assertEquals(listOf(US to "New York", JP to "Tokyo"), servers().map { it.ip to it.city }.sortedBy { it.first })
        // JP is still in the answer, so the selection made before the refresh survives it.
        assertEquals(JP, runBlocking { repo.getLastConnectionServer() }?.ip)
        stopService()
        // With the service stopped, the refresh must report Error.
        assertEquals(RefreshServerUseCase.ResultRefresh.Error, runBlocking { refresh() })
    }

    @Test
    fun deleteAccountRemovesItOnTheServiceAndTheUserLocallyOnlyWhenConfirmed() {
        val deleteUser = viewModel<SettingsViewModel>().held<DeleteUserUseCase>()
        signIn()
        stopService()
        // The delete fails while nothing answers, and the user row must stay so that a later
        // delete can still send its credentials.
        assertEquals(DeleteUserResult.Error, runBlocking { deleteUser() })
        assertNotNull(user()) // kept for a retry

        startService()
        assertEquals(DeleteUserResult.Success, runBlocking { deleteUser() })
        assertNull(user())
        // Once the delete is confirmed, the service no longer has the account, so signing in again
        // fails.
        assertEquals(ResultLoginAndUpdate.Error(), signIn())
        runBlocking { repo.writeUserToDb(ANNA, ANNA_PASS) } // credentials the service no longer knows: it refuses
        assertEquals(DeleteUserResult.Error, runBlocking { deleteUser() })
        // A refused delete keeps the local user, just as the network failure above did.
        assertNotNull(user())
    }

    @Test
    fun logOutDropsUserAndServersAndTurnsTheDisplaySwitchesOn() {
        val switches = listOf("show_srvr_name", "show_srvr_ip", "show_srvr_city")
        signIn()
        // The switches are turned off first, so the test can see log-out turn them back on.
        runBlocking { switches.forEach { settingsStore.saveSwitchState(it, false) } }
        runBlocking { viewModel<SettingsViewModel>().held<LogOutUseCase>()() }
        assertNull(user())
        assertEquals(emptyList<Any>(), servers())
        assertEquals(listOf(true, true, true), runBlocking { switches.map { settingsStore.getSwitchState(it) } })
    }

    @Test
    fun connectionDataIsAnErrorWithoutAServerOrAValidConfig() {
        val connectionData = viewModel<VpnConnectionViewModel>().held<GetConnectionDataUseCase>()
        // Each check is one blocking call, and the refresh flag stays off unless a check sets it.
        fun data(type: VpnClient.ConnectionType, ip: String, refresh: Boolean = false) =
            runBlocking { connectionData(type, ip, refresh) }
        // Reads the OpenVPN config cached for US, to see whether a lookup replaced it.
        fun cached() = runBlocking { repo.getServerByIp(US) }!!.ovpConfig
        signIn()
        assertEquals(ConnectionDataResult.Error, data(IKEv2, "127.0.0.99"))
        assertEquals(ConnectionDataResult.Error, data(OpenVPN, DE)) // offers no OpenVPN config
        runBlocking { repo.cacheOpenVpnConfig(US, BAD_CONFIG) }
        // A cached config that fails the checks gives Error when no refresh is asked for.
        assertEquals(ConnectionDataResult.Error, data(OpenVPN, US))
        runBlocking { repo.cacheOpenVpnConfig(US, "client\nremote \"127.0.0.2 1194\n") } // the parser refuses it
        assertEquals(ConnectionDataResult.Error, data(OpenVPN, US))
        // The bad config goes back into the cache so that, with the service stopped, a forced
        // refresh fails and the cache still holds its old value.
        runBlocking { repo.cacheOpenVpnConfig(US, BAD_CONFIG) }
        stopService()
        assertEquals(ConnectionDataResult.Error, data(OpenVPN, US, refresh = true))
        assertEquals(BAD_CONFIG, cached())

        startService()
        // With the service running, a forced refresh returns the account's VPN login and the
        // server's name, and its config replaces the bad one in the cache.
        val fresh = data(OpenVPN, US, refresh = true) as ConnectionDataResult.SuccessOpenVpn
        assertEquals(listOf("vpn-user-2", "vpn-pass-2", US, "United States"), listOf(fresh.login, fresh.password, fresh.ip, fresh.name))
        assertEquals(fresh.config, cached())
        // IKEv2 needs no config: the result is built from the same credentials and from the
        // server's name, IP and hostname.
        assertEquals(
            ConnectionDataResult.SuccessIkev2(
                VpnClient.Profile("vpn-user-2", "vpn-pass-2"), VpnClient.Server("United States", US, "ny.vpn.localhost")
            ),
            data(IKEv2, US)
        )
    }

    interface TimedApi {
        @Timeout(5)
        @GET("webservices/get-accounts.php")
        fun timed(): Call<ResponseBody>

        @GET("webservices/get-accounts.php")
        fun untimed(): Call<ResponseBody>
    }

    @Test
    fun eachRequestGetsItsMethodsTimeoutAndGoesOnThroughTheChain() {
        val seen = mutableListOf<Int>()
        // The appended interceptor records the read timeout each call carries, then passes the
        // request on unchanged, so both calls still reach the service.
        val client = NetworkModule.provideOkHttpClient(TimeoutInterceptor(), NetworkLoggingInterceptor()).newBuilder()
            .addInterceptor { chain -> seen += chain.readTimeoutMillis(); chain.proceed(chain.request()) }
            .build()
        val api = NetworkModule.provideRetrofit(client, NetworkModule.provideGsonConverterFactory()).create(TimedApi::class.java)
        api.timed().execute()
        api.untimed().execute()
        // @Timeout(5) arrives as 5_000 ms, while the unannotated call keeps the client's 30_000 ms
        // read timeout.
        assertEquals(listOf(5_000, 30_000), seen)
    }

    @Test
    fun protocolChoiceMustBeOneTheSelectedServerOffers() {
        signIn()
        // DE is selected and the stored protocol is cleared, so DE's offer alone decides which
        // choices are accepted below.
        runBlocking { repo.updateLastConnectionServer(DE); settingsStore.setVpnProvider("vpn_protocol", "") }
        val settings = viewModel<SettingsViewModel>()
        // Waits until the view model has loaded DE's protocols, which are IKEv2 only.
        until("the selected server's protocols") { settings.supportedProtocols.value == setOf(IKEv2) }
        fun stored() = runBlocking { settingsStore.getVpnProvider("vpn_protocol") }
        settings.setVpnProvider("OpenVPN")
        AndroidHost.idle()
        // DE does not offer OpenVPN, so that choice is not stored and no disconnect is requested.
        assertEquals("" to false, stored() to settings.disconnectVpn.value)
        settings.setVpnProvider("IKEv2")
        until("IKEv2 chosen") { settings.disconnectVpn.value }
        assertEquals("IKEv2", stored())
        // With the flag cleared, choosing the protocol already stored must not raise it again.
        settings.clearStateDisconnect()
        settings.setVpnProvider("IKEv2")
        AndroidHost.idle()
        assertFalse(settings.disconnectVpn.value)
        settings.setVpnProvider("") // automatic: always allowed
        until("automatic chosen") { settings.disconnectVpn.value }
        // Automatic is stored as the empty string.
        assertEquals("", stored())
    }
}
