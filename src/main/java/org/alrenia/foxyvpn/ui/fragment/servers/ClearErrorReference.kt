/*
 * Wraps a VpnConnectionViewModel as a no-argument callback that calls its clearError.
 */
package org.alrenia.foxyvpn.ui.fragment.servers

import org.alrenia.foxyvpn.ui.fragment.baseviewmodel.vpn.VpnConnectionViewModel

class ClearErrorReference(
    private val receiver: VpnConnectionViewModel
) : () -> Unit {
    override fun invoke() = receiver.clearError()
}
