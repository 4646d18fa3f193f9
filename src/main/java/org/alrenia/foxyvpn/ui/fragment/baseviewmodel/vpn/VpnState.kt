/*
 * Four VPN connection phases as singleton objects: two in progress and two settled.
 */
package org.alrenia.foxyvpn.ui.fragment.baseviewmodel.vpn

sealed class VpnState {
    object Connecting : VpnState()
    object Disconnecting : VpnState()
    object Disconnected : VpnState()
    object Connected : VpnState()

}
