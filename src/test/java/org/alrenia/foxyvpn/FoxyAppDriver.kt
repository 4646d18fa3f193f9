// Shared by the screen tests: starts the account-service replacement for each
// test, launches the app as Android does (AndroidHost) and drives its Compose screens.
package org.alrenia.foxyvpn

import accountservice.AccountService
import android.app.Activity
import android.os.Looper
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasAnyAncestor
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasScrollAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isEnabled
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performScrollToNode
import androidx.compose.ui.test.performTextInput
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import dagger.hilt.internal.GeneratedComponentManagerHolder
import java.lang.reflect.ParameterizedType
import java.net.Socket
import java.net.URI
import java.nio.file.Paths
import java.time.Duration
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.alrenia.foxyvpn.data.db.AppDatabase
import org.alrenia.foxyvpn.data.repository.datastore.dataStore
import org.alrenia.foxyvpn.ui.activity.auth.AuthActivity
import org.alrenia.foxyvpn.ui.activity.main.MainActivity
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import start.AndroidHost

@RunWith(RobolectricTestRunner::class)
abstract class FoxyAppDriver {

    /**
     * The rule launches no activity of its own; it finds nodes in whatever activity AndroidHost
     * has put on screen.
     */
    @get:Rule
    val ui = createEmptyComposeRule()

    /**
     * The API URL must name its port explicitly, since URI.port is -1 when it has none; the
     * service listens where the build sends the app's requests.
     */
    private val port = URI(BuildConfig.API_URL).port
    private lateinit var service: AccountService

    @Before
    fun startAccountService() {
        // The settings DataStore outlives a test in this JVM: each test starts from its defaults.
        runBlocking { app.dataStore.edit { it.clear() } }
        // Started after the settings are cleared and stopped in @After, so each test gets a fresh
        // service on the loopback address.
        service = AccountService.start("127.0.0.1", port, Paths.get("stubs/accountservice/accounts.json"))
    }

    @After
    fun stopAccountService() = service.stop()

    val app get() = AndroidHost.app

    fun str(id: Int): String = app.getString(id)

    /** The app's Room database: the singleton its own Hilt graph holds. */
    val db: AppDatabase
        get() {
            // The app object holds Hilt's generated singleton component, whose fields keep the
            // providers of the graph's objects.
            val graph = (app as GeneratedComponentManagerHolder).generatedComponent()
            // The database's provider field is the one typed with exactly one type argument,
            // AppDatabase; first throws if the graph has none.
            val field = graph.javaClass.declaredFields.first {
                (it.genericType as? ParameterizedType)?.actualTypeArguments?.singleOrNull() == AppDatabase::class.java
            }
            field.isAccessible = true
            // Reading through the app's own provider gives the instance the app uses, so tests see
            // and change the app's rows.
            return (field.get(graph) as dagger.internal.Provider<*>).get() as AppDatabase
        }

    /**
     * A snapshot taken once: later writes are not reflected, so callers poll it inside until.
     */
    fun settings(): Preferences = runBlocking { app.dataStore.data.first() }

    /** Runs the app (main looper, background threads) until [check] holds. */
    fun until(what: String, check: () -> Boolean) {
        // A wall-clock deadline of 20 s, independent of the looper's clock.
        val end = System.currentTimeMillis() + 20_000
        while (!check()) {
            // The check runs before each pass, so a condition that already holds costs no idling.
            assertTrue("timed out waiting for $what", System.currentTimeMillis() < end)
            AndroidHost.idle(1)
        }
    }

    /** Lets the main looper's clock run on by [millis] (the app's tap debounce, reconnect delay). */
    fun later(millis: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis))

    /**
     * Zero matching nodes gives 0 rather than a failure, so callers can poll for nodes to appear
     * or go.
     */
    fun count(matcher: SemanticsMatcher) = ui.onAllNodes(matcher).fetchSemanticsNodes().size

    /**
     * hasText matches the whole text with its case by default, so part of a text does not count.
     */
    fun shown(text: String) = count(hasText(text)) > 0

    /**
     * Each text gets its own 20 s deadline, waited for in the order given.
     */
    fun waitFor(vararg texts: String) = texts.forEach { until(it) { shown(it) } }

    fun waitGone(text: String) = until("$text gone") { !shown(text) }

    /** Taps the enabled clickable node showing [text], scrolling its screen to it where it scrolls. */
    fun tap(text: String) {
        // onNode needs exactly one match: two enabled clickable nodes with the same text fail the
        // tap.
        val node = hasText(text) and hasClickAction() and isEnabled()
        // performScrollTo fails on a node with no scrollable ancestor, hence the check before it.
        ui.onNode(node).apply { if (count(node and hasAnyAncestor(hasScrollAction())) > 0) performScrollTo() }.performClick()
    }

    /** Taps the server list's row that shows [text], scrolling the list to it first. */
    fun tapServer(text: String) {
        // Needs exactly one scrollable node on screen, and fails if the list holds no node with
        // the text.
        ui.onNode(hasScrollAction()).performScrollToNode(hasText(text))
        // Looked up only after the scroll, so the row is on screen when clicked.
        ui.onNode(hasText(text) and hasClickAction() and isEnabled()).performClick()
    }

    fun typeCredentials(email: String, password: String) {
        // The sign-in screen's first text field is the email and its second the password; the
        // nodes are fetched again for each input.
        ui.onAllNodes(hasSetTextAction())[0].performTextInput(email)
        ui.onAllNodes(hasSetTextAction())[1].performTextInput(password)
    }

    /** Follows the activities the app starts until one of type [A] is on screen (or [shown] is one). */
    inline fun <reified A : Activity> onScreen(shown: Activity? = null): A {
        var activity = shown
        // Once activity is an A, the || skips follow(), so no further activity is taken; otherwise
        // the latest one followed is kept.
        until(A::class.java.simpleName) { activity is A || AndroidHost.follow().also { activity = it } is A }
        // The loop ends only once activity is an A, or the wait fails first.
        return activity as A
    }

    /** Starts the app on its sign-in screen and signs in; gives the server list's activity. */
    fun signIn(): MainActivity {
        onScreen<AuthActivity>(AndroidHost.launch())
        typeCredentials(ANNA, ANNA_PASSWORD)
        tap(str(R.string.text_sign_in))
        return onScreen<MainActivity>()
    }

    /**
     * Runs [block] while the account service's one request thread is held by a request whose body
     * has not all arrived; the app's requests wait meanwhile. Then lets that request finish.
     */
    fun whileAccountServiceBusy(block: () -> Unit) = Socket("127.0.0.1", port).use { socket ->
        val out = socket.getOutputStream()
        // Content-Length announces 2 bytes but only "{" is sent, so the service's reader blocks
        // waiting for the second byte.
        out.write("POST ${AccountService.GET_ACCOUNTS} HTTP/1.1\r\nHost: 127.0.0.1\r\nContent-Length: 2\r\n\r\n{".toByteArray())
        out.flush()
        // Waits until some thread is in AccountService.handle and parsing the body, so the service
        // is held before block runs.
        until("account service busy") {
            Thread.getAllStackTraces().values.any { trace ->
                trace.any { it.className == AccountService::class.java.name && it.methodName == "handle" } &&
                    trace.any { it.methodName == "parseReader" }
            }
        }
        try {
            block()
        } finally {
            // Sends the second announced byte, completing the body as "{}".
            out.write('}'.code)
            out.flush()
            // Waits for the first byte of the reply, so the held request is answered before use
            // closes the socket.
            socket.getInputStream().read()
        }
    }

    companion object {
        /**
         * Must match an account in stubs/accountservice/accounts.json.
         */
        const val ANNA = "anna@foxy.test"
        const val ANNA_PASSWORD = "anna-secret-1"
    }
}
