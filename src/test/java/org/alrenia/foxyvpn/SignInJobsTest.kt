// The start's routing and server refresh, signing in (and its error dialogs),
// the sign-in screen's links.
package org.alrenia.foxyvpn

import android.content.Intent
import androidx.compose.ui.semantics.ProgressBarRangeInfo
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasProgressBarRangeInfo
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.performClick
import androidx.compose.ui.text.TextLayoutResult
import kotlinx.coroutines.runBlocking
import org.alrenia.foxyvpn.data.db.model.UserDb
import org.alrenia.foxyvpn.ui.activity.auth.AuthActivity
import org.alrenia.foxyvpn.ui.activity.main.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import start.AndroidHost

/**
 * Each test launches the app itself instead of using signIn, to check what the start does with and
 * without a stored user.
 */
class SignInJobsTest : FoxyAppDriver() {

    @Test
    fun startWithStoredUserOpensServerListAndRefreshesItsServers() {
        // A stored user other than ANNA, for whom the service lists London and Toronto.
        runBlocking { db.userDao().insertUser(UserDb(1, "ben@foxy.test", "ben-secret-2")) }

        // With a user stored, the launch goes straight to the server list, with no sign-in screen.
        onScreen<MainActivity>(AndroidHost.launch())
        waitFor("London", "Toronto")
        // Only that user's two servers are stored; the list is sorted so their order does not
        // matter.
        assertEquals(listOf("127.0.0.6", "127.0.0.7"), runBlocking { db.serversDao().getServers() }.map { it.ip }.sorted())
    }

    @Test
    fun signInShowsLoadingStoresUserAndServersAndOpensServerList() {
        onScreen<AuthActivity>(AndroidHost.launch())
        typeCredentials(ANNA, ANNA_PASSWORD)
        // The password visibility toggle is the clickable node whose content description is empty.
        val eye = ui.onNode(hasContentDescription("") and hasClickAction())
        // Masked, the field shows one bullet per character: 13 for anna-secret-1.
        assertEquals("•".repeat(ANNA_PASSWORD.length), passwordOnScreen())
        // Each tap on the toggle flips the field between plain and masked text.
        eye.performClick()
        assertEquals(ANNA_PASSWORD, passwordOnScreen())
        eye.performClick()
        assertEquals("•".repeat(ANNA_PASSWORD.length), passwordOnScreen())

        // The account service is held, so sign-in stays pending long enough for the loading dialog
        // to be seen.
        whileAccountServiceBusy {
            tap(str(R.string.text_sign_in))
            until("loading dialog") { count(hasProgressBarRangeInfo(ProgressBarRangeInfo.Indeterminate)) > 0 }
        }
        onScreen<MainActivity>()
        waitFor("New York")
        runBlocking {
            val user = db.userDao().getFirstUser()!!
            // The stored user carries exactly the credentials that were typed.
            assertEquals(ANNA to ANNA_PASSWORD, user.userName to user.password)
            // ANNA's four servers are stored, compared as a sorted list.
            assertEquals(listOf("127.0.0.2", "127.0.0.3", "127.0.0.4", "127.0.0.5"), db.serversDao().getServers().map { it.ip }.sorted())
        }
    }

    @Test
    fun emptyOrRejectedSignInShowsErrorDialogThatCanBeDismissed() {
        onScreen<AuthActivity>(AndroidHost.launch())
        // Both fields are still empty at this tap.
        tap(str(R.string.text_sign_in))
        // The app answers empty fields with the sign-in-failed dialog (AuthViewModel posts IncorrectValues).
        waitFor(str(R.string.text_error_login_title), str(R.string.text_error_login_description))
        tap(str(R.string.text_ok_recovery_pass))
        waitGone(str(R.string.text_error_login_title))

        // A wrong password for a real account brings up the same dialog.
        typeCredentials(ANNA, "wrong-password")
        tap(str(R.string.text_sign_in))
        waitFor(str(R.string.text_error_login_title))
        tap(str(R.string.text_ok_recovery_pass))
        waitGone(str(R.string.text_error_login_title))

        // No other activity was started, so the sign-in screen is still the newest.
        assertTrue(AndroidHost.follow() is AuthActivity)
        assertNull(runBlocking { db.userDao().getFirstUser() })
    }

    @Test
    fun signInLinksOpenTheBrowser() {
        // The activity is kept so the intents it starts can be read.
        val activity = onScreen<AuthActivity>(AndroidHost.launch())
        mapOf(
            R.string.text_help to "https://vpnvendor.example/contact/",
            R.string.text_forgot_pass to "https://vpnvendor.example/panel/recover/recover-clean.html",
            R.string.text_privacy to "https://vpnvendor.example/privacy-policy/",
            R.string.text_terms_serv to "https://vpnvendor.example/terms-of-service/",
        ).forEach { (link, url) ->
            tap(str(link))
            // Each link tap starts one view intent, taken from the queue in tap order.
            val intent = shadowOf(activity).nextStartedActivity
            assertEquals(Intent.ACTION_VIEW to url, intent.action to intent.dataString)
        }
    }

    /** The password field's text as laid out on screen. */
    private fun passwordOnScreen(): String {
        val layouts = mutableListOf<TextLayoutResult>()
        // The second text field is the password field. Its GetTextLayoutResult action fills the
        // list with the layout actually drawn, so the check sees the masked or plain text as
        // shown.
        ui.onAllNodes(hasSetTextAction())[1].fetchSemanticsNode().config[SemanticsActions.GetTextLayoutResult].action!!(layouts)
        // single requires the action to have produced exactly one layout.
        return layouts.single().layoutInput.text.text
    }
}
