/*
 * Hosts the Compose servers screen and wires a fragment-scoped servers view model to an
 * activity-shared VPN connection view model. Settings and stored servers are requested before the
 * composable is returned. Server taps go to the shared VPN model, and buttons open settings or an
 * external web page. The VPN model is initialized in onFirstInitialize and notified in onDestroy,
 * while server resources are released on every stop.
 */
package org.alrenia.foxyvpn.ui.fragment.servers

import android.content.Intent
import androidx.compose.runtime.Composable
import androidx.core.net.toUri
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import dagger.hilt.android.AndroidEntryPoint
import org.alrenia.foxyvpn.ui.fragment.baseviewmodel.vpn.VpnConnectionViewModel

@AndroidEntryPoint
class ServersFragment : Hilt_ServersFragment() {

    private val serversViewModel: ServersViewModel by viewModels()
    /**
     * Activity scope lets this VPN state outlive the fragment and be shared with other fragments
     * of the same activity.
     */
    private val vpnViewModel: VpnConnectionViewModel by activityViewModels()

    override fun onFirstInitialize() {
        vpnViewModel.init(this)
    }

    override fun setComposeScreen(): @Composable ()-> Unit {

        // These loads run while the content is being built, not inside the composable, so
        // recomposition does not repeat them.
        serversViewModel.getCurrentSettings()

        serversViewModel.loadServerFromDb()

        return {

            ServersScreen(
                viewModel = serversViewModel,
                vpnConnectionViewModel = vpnViewModel,
                navigateToSettings = ::navigateToSettings,
                navigateToWhereAmIPage = ::redirectToWEBPage,
                serverOnClick = { vpnViewModel.changeSelectServer(it) }
            )
        }
    }

    override fun onResume() {
        super.onResume()
    }

    override fun onDestroy() {
        super.onDestroy()
        vpnViewModel.onDestroy(this)
    }


    override fun onStop() {
        super.onStop()
        serversViewModel.clearResource()
    }

    private fun navigateToSettings(){
        findNavController().navigate(ServersFragmentDirections.actionServersFragmentToSettingsFragment())
    }

    private fun redirectToWEBPage(){
        val intent = Intent(Intent.ACTION_VIEW, "https://alrenia.org/geoip/geoip-clean.html".toUri())
        startActivity(intent)
    }

}
