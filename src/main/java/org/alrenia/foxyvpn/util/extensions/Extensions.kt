/*
 * Activity extensions that start the main or auth screen and close the current one.
 */
package org.alrenia.foxyvpn.util.extensions

import android.app.Activity
import android.content.Intent
import org.alrenia.foxyvpn.ui.activity.auth.AuthActivity
import org.alrenia.foxyvpn.ui.activity.main.MainActivity

fun Activity.openMainActivity() {
    val intent = Intent(this, MainActivity::class.java)
    this.startActivity(intent)
    // finish() removes this activity, so pressing back does not return to the screen that was
    // left.
    this.finish()
}

fun Activity.openAuthActivity() {
    val intent = Intent(this, AuthActivity::class.java)
    this.startActivity(intent)
    this.finish()
}
