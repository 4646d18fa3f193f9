/*
 * Exposes the global navigation action to the auth activity under this activity's name by
 * delegating to NavGraphDirections.
 */
package org.alrenia.foxyvpn.ui.activity.auth

import androidx.navigation.NavDirections
import org.alrenia.foxyvpn.NavGraphDirections

class AuthActivityDirections private constructor() {
    companion object {

        fun actionGlobalAuthActivity2(): NavDirections =
            NavGraphDirections.actionGlobalAuthActivity2()
    }
}
