/*
 * Casts each upstream value to Preferences and forwards its disconnecting-state string entry
 * downstream, emitting null when the key is unset.
 */
package com.braralix.pushconfig.datastore

import androidx.datastore.preferences.core.Preferences

import kotlinx.coroutines.flow.FlowCollector

internal class StateDisconnectingStringCollector<T>(
    private val collector: FlowCollector<Int?>
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        collector.emit((value as Preferences)[VpnResourceDatastore.KEY_STRING_STATE_DISCONNECTING])
    }
}
