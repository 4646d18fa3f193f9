/*
 * Reads the connecting-state key from each Preferences snapshot and emits that Int to the wrapped
 * collector, or null when the key is unset.
 */
package com.braralix.pushconfig.datastore

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.FlowCollector

class StateConnectingStringCollector(
    private val collector: FlowCollector<Int?>
) : FlowCollector<Preferences> {
    override suspend fun emit(value: Preferences) {
        collector.emit(value[VpnResourceDatastore.KEY_STRING_STATE_CONNECTING])
    }
}
