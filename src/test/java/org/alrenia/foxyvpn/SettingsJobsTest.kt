// The settings screen and its switches, protocol choice, connection log,
// change of login and account deletion (and a failed deletion).
package org.alrenia.foxyvpn

import android.content.ClipboardManager
import androidx.compose.ui.test.assertIsOff
import androidx.compose.ui.test.hasAnySibling
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isOn
import androidx.compose.ui.test.isToggleable
import androidx.compose.ui.test.performClick
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.stringPreferencesKey
import kotlinx.coroutines.runBlocking
import org.alrenia.foxyvpn.data.db.model.UserDb
import org.alrenia.foxyvpn.ui.activity.auth.AuthActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.shadows.ShadowToast

/**
 * Each test opens settings from the signed-in server list. openSettings treats four switches
 * reading on as the sign that the screen has loaded, which holds only because the DataStore is
 * cleared before each test.
 */
class SettingsJobsTest : FoxyAppDriver() {

    @Test
    fun settingsOpensFromServerListAndGoesBack() {
        signIn()
        openSettings()
        waitFor(str(R.string.text_show_srvr_name), str(R.string.text_autoreconnect), str(R.string.protocol_label))
        back()
        // The display heading exists only on the settings screen, so its absence shows the list is
        // back.
        assertFalse(shown(str(R.string.text_display)))
    }

    @Test
    fun displaySwitchIsStoredAndListFollowsIt() {
        signIn()
        // The IP is listed while the IP switch is on, as it is by default.
        waitFor("127.0.0.2")
        openSettings()
        // The switch at index 1 is the server IP switch.
        switches()[1].performClick() // server IP
        // Waits for the stored value, since the list reads the setting from the DataStore.
        until("IP switch stored") { settings()[booleanPreferencesKey("show_srvr_ip")] == false }
        back()
        // With the switch off, the row shows the host name in place of the IP, while the city
        // stays.
        waitFor("ny.vpn.localhost")
        waitGone("127.0.0.2")
        assertTrue(shown("New York"))
    }

    @Test
    fun autoReconnectSwitchIsStored() {
        signIn()
        openSettings()
        // The switch at index 3 is the automatic reconnect switch.
        switches()[3].performClick()
        until("switch stored") { settings()[booleanPreferencesKey("auto_reconnect_after_drop")] == false }
        back()
        tap(str(R.string.text_settings))
        // Reopening settings shows only three switches on, so the stored off value survived.
        until("switches loaded") { count(isOn()) == 3 }
        switches()[3].assertIsOff()
    }

    @Test
    fun protocolChoiceIsStoredAndDisconnects() {
        signIn()
        tapServer("New York")
        later(300)
        waitFor(str(R.string.text_connected))
        openSettings()
        // The protocol options follow the connected server's protocols; waiting for the OpenVPN
        // label ensures they have loaded.
        waitFor(str(R.string.text_provider_open_vpn)) // the protocols New York offers
        tap(str(R.string.protocol_ikev2))
        until("protocol stored") { settings()[stringPreferencesKey("vpn_protocol")] == "IKEv2" }
        back()
        // Choosing another protocol ended the connection, so the list is back to connect.
        waitFor(str(R.string.text_connect))
        assertFalse(shown(str(R.string.text_connected)))
    }

    @Test
    fun connectionLogShowsTheFlowsLinesAndCopiesThem() {
        signIn()
        tapServer("New York")
        later(300)
        waitFor(str(R.string.text_connected))
        openSettings()
        tap(str(R.string.connection_log_title))
        // Both phrases are matched as substrings, since the log lines carry more text around them.
        until("log lines") { count(hasText("Trying OpenVPN", substring = true)) + count(hasText("Connected via OpenVPN", substring = true)) == 2 }
        tap(str(R.string.connection_log_copy))
        // The copy button put the log on the clipboard as the first item of the primary clip.
        val copied = app.getSystemService(ClipboardManager::class.java)!!.primaryClip!!.getItemAt(0).text.toString()
        assertTrue(copied, copied.contains("Trying OpenVPN") && copied.contains("Connected via OpenVPN"))
        tap(str(R.string.connection_log_close))
        // Closing the log removes its dialog together with its copy button.
        waitGone(str(R.string.connection_log_copy))
    }

    @Test
    fun changeLoginDropsUserAndServersResetsSwitchesAndReturnsToSignIn() {
        signIn()
        openSettings()
        // Turning the IP switch off first lets the test show that a change of login restores the
        // defaults.
        switches()[1].performClick()
        until("IP switch stored") { settings()[booleanPreferencesKey("show_srvr_ip")] == false }
        tap(str(R.string.text_change_login))
        confirm(str(R.string.text_on_change_login_title))
        onScreen<AuthActivity>()
        runBlocking {
            // The change of login removed the stored user and every stored server.
            assertNull(db.userDao().getFirstUser())
            assertEquals(0, db.serversDao().getServers().size)
        }
        // The IP switch is back to its default of true.
        assertEquals(true, settings()[booleanPreferencesKey("show_srvr_ip")])
    }

    @Test
    fun deleteAccountDeletesItAtTheServiceAndReturnsToSignIn() {
        signIn()
        openSettings()
        tap(str(R.string.text_delete_acc))
        confirm(str(R.string.text_on_dell_acc))
        onScreen<AuthActivity>()
        assertNull(runBlocking { db.userDao().getFirstUser() })
        // The account service no longer knows the account.
        typeCredentials(ANNA, ANNA_PASSWORD)
        // Signing in again as ANNA now fails with the login error, since the service no longer has
        // that account.
        tap(str(R.string.text_sign_in))
        waitFor(str(R.string.text_error_login_title))
    }

    @Test
    fun failedDeleteShowsItsMessage() {
        signIn()
        // Stored credentials the account service rejects (the password was changed elsewhere).
        runBlocking { db.userDao().insertUser(UserDb(1, ANNA, "changed-elsewhere")) }
        // The user row was rewritten with id 1 and a password the service rejects, so deletion
        // fails at the service.
        openSettings()
        tap(str(R.string.text_delete_acc))
        confirm(str(R.string.text_on_dell_acc))
        // The failure is shown as a toast, read through Robolectric's ShadowToast.
        until("error message") { ShadowToast.getTextOfLatestToast() == str(R.string.error_dell_acc) }
        // After a failed deletion the user stays stored and the settings screen stays open.
        assertNotNull(runBlocking { db.userDao().getFirstUser() })
        assertTrue(shown(str(R.string.text_display)))
    }

    /**
     * Used by every test above once it is on the server list.
     */
    private fun openSettings() {
        tap(str(R.string.text_settings))
        waitFor(str(R.string.text_display))
        until("switches loaded") { count(isOn()) == 4 } // all on by default
    }

    private fun back() {
        // The settings screen's back control is found by its arrow text.
        tap("←")
        // The "Where am I" text shows that the server list is back.
        waitFor(str(R.string.text_where_am_i))
    }

    /** The switches in screen order: server name, IP, cities, automatic reconnect. */
    private fun switches() = ui.onAllNodes(isToggleable())

    /** Taps a confirmation dialog's OK text (it sits beside the dialog's Cancel). */
    private fun confirm(ok: String) =
        ui.onNode(hasText(ok) and hasClickAction() and hasAnySibling(hasText(str(R.string.text_on_cancel)))).performClick()
}
