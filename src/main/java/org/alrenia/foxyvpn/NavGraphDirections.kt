package org.alrenia.foxyvpn

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections

/**
 * The constructor is private; only the companion's factory functions are meant to be called.
 */
class NavGraphDirections private constructor() {
  companion object {
    /**
     * The graph-wide action to sign-in; it carries no arguments.
     */
    fun actionGlobalAuthActivity2(): NavDirections =
        ActionOnlyNavDirections(R.id.action_global_authActivity2)
  }
}
