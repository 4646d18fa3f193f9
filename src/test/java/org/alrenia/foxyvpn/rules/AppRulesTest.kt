// Shared by the rules tests: the account-service replacement on the port of BuildConfig.API_URL and the app started
// as Android starts it (AndroidHost). Hilt's graph hands its objects only to the app's activities, as view models,
// so the use cases, repository and settings store used here are the very ones Hilt injected into those view models.
package org.alrenia.foxyvpn.rules

import accountservice.AccountService
import android.os.Looper
import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import java.net.URI
import java.nio.file.Path
import java.nio.file.Paths
import java.time.Duration
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.alrenia.foxyvpn.BuildConfig
import org.alrenia.foxyvpn.data.repository.ApiRepository
import org.alrenia.foxyvpn.data.repository.datastore.DataStoreRepository
import org.alrenia.foxyvpn.ui.fragment.auth.AuthViewModel
import org.alrenia.foxyvpn.ui.fragment.settings.SettingsViewModel
import org.alrenia.foxyvpn.usecase.LoginOrUpdateServersUseCase
import org.junit.After
import org.junit.Assert.fail
import org.junit.Before
import org.robolectric.Shadows.shadowOf
import start.AndroidHost

abstract class AppRulesTest {
    private var service: AccountService? = null
    lateinit var host: ComponentActivity

    @Before
    fun startApp() {
        startService()
        // A ComponentActivity is needed so its view models can be fetched.
        host = AndroidHost.launch() as ComponentActivity
    }

    @After
    fun stopServiceAfter() = stopService()

    fun startService(data: Path = ACCOUNTS) {
        // The old service is stopped first so its port is free for the new one.
        stopService()
        service = AccountService.start("127.0.0.1", URI(BuildConfig.API_URL).port, data)
    }

    fun stopService() {
        service?.stop()
        service = null
    }

    /**
     * ViewModelProvider gives the same instance per owner and type, so repeated calls share one
     * view model.
     */
    inline fun <reified T : ViewModel> viewModel(owner: ComponentActivity = host) = ViewModelProvider(owner)[T::class.java]

    /**
     * Lazy because host exists only once startApp has run.
     */
    val login by lazy { viewModel<AuthViewModel>().held<LoginOrUpdateServersUseCase>() }
    val repo by lazy { login.held<ApiRepository>() }
    val settingsStore by lazy { viewModel<SettingsViewModel>().held<DataStoreRepository>() }

    /**
     * Calls the use case as the sign-in screen's view model does, on the calling thread.
     */
    fun signIn(name: String = ANNA, pass: String = ANNA_PASS) = runBlocking { login(name, pass) }
    /**
     * The current list only, taken once.
     */
    fun servers() = runBlocking { repo.getFlowServers().first() }

    companion object {
        val ACCOUNTS: Path = Paths.get("stubs/accountservice/accounts.json")
        const val ANNA = "anna@foxy.test"
        const val ANNA_PASS = "anna-secret-1"
        const val US = "127.0.0.2" // IKEv2 and OpenVPN
        const val DE = "127.0.0.3" // IKEv2 only
        const val JP = "127.0.0.5"
        /** A config the profile check refuses: it names no CA. */
        const val BAD_CONFIG = "client\ndev tun\nremote 127.0.0.2 1194\nauth-user-pass\n"
    }
}

/** The object of type [T] this one keeps in a private field (what Hilt injected, or what it registered). */
inline fun <reified T> Any.held(): T =
    javaClass.declaredFields.single { T::class.java.isAssignableFrom(it.type) }.apply { isAccessible = true }.get(this) as T

/** Runs the main looper, its clock moving on, while the app's background threads work, until [done] holds. */
fun until(what: String, done: () -> Boolean) {
    // 600 passes of 50 ms give 30 s of looper time, and at least 6 s of wall time from the sleeps.
    repeat(600) {
        if (done()) return
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
        // Gives the app's background threads time between looper passes.
        Thread.sleep(10)
    }
    fail("Timed out waiting for $what")
}
