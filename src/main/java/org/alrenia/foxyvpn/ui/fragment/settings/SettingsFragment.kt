/*
 * Shows the settings screen as a Compose fragment. On first initialize it requests the state
 * values and logs an analytics event. The screen gets the VPN connection log from the
 * activity-scoped view model and sends back-navigation, logout and delete-user actions to this
 * fragment and its view model. Listeners started with the screen react to the view model's error
 * and disconnect signals.
 */
package org.alrenia.foxyvpn.ui.fragment.settings

import android.widget.Toast
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import com.google.firebase.analytics.FirebaseAnalytics
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.collectLatest
import org.alrenia.foxyvpn.R
import org.alrenia.foxyvpn.ui.fragment.baseviewmodel.vpn.VpnConnectionViewModel

@AndroidEntryPoint
class SettingsFragment : Hilt_SettingsFragment() {

    override val viewModel by viewModels<SettingsViewModel>()
    /**
     * Scoped to the activity, so this fragment disconnects the same connection instance that other
     * fragments in the activity use.
     */
    val vpnConnectionViewModel by activityViewModels<VpnConnectionViewModel>()

    override fun onFirstInitialize() {
        viewModel.getStateValues()
        FirebaseAnalytics.getInstance(requireContext()).logEvent("Settings_test", null)
    }

    override fun setComposeScreen(): @Composable () -> Unit {
        // Starts the flow collectors before the composable is built. It reads viewLifecycleOwner,
        // so it must run only once the fragment's view exists.
        initListener()
        return {
            // collectAsState recomposes the screen each time the connection log flow emits.
            val connectionLog by vpnConnectionViewModel.connectionLog.collectAsState()

            SettingsScreen(
                viewModel = viewModel,
                connectionLog = connectionLog,
                onNavigateBackClick = this::navigateBack,
                onLogOutClick = this::logOut,
                onDeleteUser = viewModel::deleteUser,
            )
        }
    }

    fun navigateBack() {
        findNavController().navigateUp()
    }

    fun logOut() {
        viewModel.logOut()
    }

    private fun initListener() {
        // Scoped to the view lifecycle, so each view has one collector, cancelled with the view.
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.uiModel.collectLatest {
                when (it) {
                    is SettingsUiModel.ShowError -> {
                        Toast.makeText(requireContext(), getString(R.string.error_dell_acc), Toast.LENGTH_SHORT).show()
                        viewModel.clearState()
                    }
                    else -> {}
                }
            }
        }
        // Only a true value acts. The VPN is disconnected first, and only then is the view model's
        // disconnect flag cleared.
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.disconnectVpn.collectLatest { disconnect ->
                if (disconnect) {
                    vpnConnectionViewModel.disconnect()
                    viewModel.clearStateDisconnect()
                }
            }
        }
    }
}
