/*
 * Closed set of singleton VPN connection states: settled ends, requested actions, and in-progress
 * transitions.
 */
package org.alrenia.foxyvpn.ui.fragment.servers

sealed class ConnectingState {
    object Connected : ConnectingState()
    object Disconnected : ConnectingState()
    object Connect : ConnectingState()
    object Disconnect : ConnectingState()
    object Connecting : ConnectingState()
    object Disconnecting : ConnectingState()
}
