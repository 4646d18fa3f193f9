/*
 * Turns strongSwan service states into the app's VpnClient states, and always tags a connected
 * state as IKEv2.
 */
package com.braralix.core.mapper

import com.braralix.core.VpnClient

import org.strongswan.android.logic.VpnStateService

class StateMapper {
    /**
     * A null input and every state other than the three matched below become DISABLED.
     */
    fun mapToState(input: VpnStateService.State?): VpnClient.State {
        return when (input) {
            VpnStateService.State.CONNECTED -> {
                VpnClient.State.CONNECTED(VpnClient.ConnectionType.IKEv2)
            }
            VpnStateService.State.CONNECTING -> {
                VpnClient.State.CONNECTING
            }
            VpnStateService.State.DISCONNECTING -> {
                VpnClient.State.DISCONNECTING
            }
            else -> VpnClient.State.DISABLED
        }
    }
}
