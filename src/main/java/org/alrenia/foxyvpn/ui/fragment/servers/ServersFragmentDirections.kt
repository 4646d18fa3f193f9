/*
 * Typed navigation actions for the servers destination. The settings action is local, while the
 * auth-activity action is global and delegated to the graph-wide directions.
 */
package org.alrenia.foxyvpn.ui.fragment.servers

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import org.alrenia.foxyvpn.NavGraphDirections
import org.alrenia.foxyvpn.R

class ServersFragmentDirections private constructor() {
  companion object {
    fun actionServersFragmentToSettingsFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_serversFragment_to_settingsFragment)

    fun actionGlobalAuthActivity2(): NavDirections =
        NavGraphDirections.actionGlobalAuthActivity2()
  }
}
