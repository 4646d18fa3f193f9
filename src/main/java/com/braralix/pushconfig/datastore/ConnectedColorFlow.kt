/*
 * Exposes the KEY_COLOR_CONNECTED value as a Flow; each collect call wraps the downstream
 * collector and subscribes to upstream anew.
 */
package com.braralix.pushconfig.datastore

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class ConnectedColorFlow(private val upstream: Flow<Preferences>) : Flow<Int?> {
    override suspend fun collect(collector: FlowCollector<Int?>) {
        upstream.collect(ConnectedColorFlowCollector(collector))
    }
}
