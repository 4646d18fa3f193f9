/*
 * Takes the Int stored under the disabled-state key from every Preferences snapshot and passes it
 * on, or null when the key is absent.
 */
package com.braralix.pushconfig.datastore

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.FlowCollector

class StateDisabledStringCollector(
    private val collector: FlowCollector<Int?>
) : FlowCollector<Preferences> {
    override suspend fun emit(value: Preferences) {
        collector.emit(value[VpnResourceDatastore.KEY_STRING_STATE_DISABLED])
    }
}
