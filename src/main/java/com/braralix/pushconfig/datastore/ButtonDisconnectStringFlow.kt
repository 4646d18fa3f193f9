/*
 * Exposes the KEY_STRING_BUTTON_DISCONNECT value as a Flow; each collect call wraps the downstream
 * collector and subscribes to upstream again.
 */
package com.braralix.pushconfig.datastore

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class ButtonDisconnectStringFlow(private val upstream: Flow<Preferences>) : Flow<Int?> {
    override suspend fun collect(collector: FlowCollector<Int?>) {
        upstream.collect(ButtonDisconnectStringFlowCollector(collector))
    }
}
