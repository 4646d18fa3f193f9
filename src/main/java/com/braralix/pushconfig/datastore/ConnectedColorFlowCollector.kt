/*
 * Forwards the KEY_COLOR_CONNECTED value of every upstream Preferences snapshot downstream,
 * emitting null whenever that key is not set.
 */
package com.braralix.pushconfig.datastore

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.FlowCollector

internal class ConnectedColorFlowCollector(private val collector: FlowCollector<Int?>) : FlowCollector<Preferences> {
    override suspend fun emit(value: Preferences) {
        collector.emit(value[VpnResourceDatastore.KEY_COLOR_CONNECTED])
    }
}
