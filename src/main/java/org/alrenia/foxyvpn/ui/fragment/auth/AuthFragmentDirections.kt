/*
 * Supplies the navigation action that leaves the auth fragment. The private constructor leaves
 * only the companion factory usable.
 */
package org.alrenia.foxyvpn.ui.fragment.auth

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import org.alrenia.foxyvpn.R

class AuthFragmentDirections private constructor() {
    companion object {
        /**
         * Builds a direction holding just the action id, with no arguments.
         */
        fun actionAuthFragmentToMainActivity(): NavDirections =
            ActionOnlyNavDirections(R.id.action_authFragment_to_mainActivity)
    }
}
