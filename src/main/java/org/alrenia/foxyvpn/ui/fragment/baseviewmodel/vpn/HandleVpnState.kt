/*
 * Forwards a VPN client state to the given view model's handleState.
 */
package org.alrenia.foxyvpn.ui.fragment.baseviewmodel.vpn

import com.braralix.core.VpnClient

internal fun handleVpnState(
    model: VpnConnectionViewModel,
    state: VpnClient.State,
) {
    model.handleState(state)
}
