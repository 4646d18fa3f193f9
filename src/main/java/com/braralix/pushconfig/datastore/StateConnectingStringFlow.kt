/*
 * Each collect passes the preferences flow through a new connecting-state collector. It yields one
 * Int? per snapshot and emits repeated values unchanged.
 */
package com.braralix.pushconfig.datastore

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class StateConnectingStringFlow(
    private val flow: Flow<Preferences>
) : Flow<Int?> {

    override suspend fun collect(collector: FlowCollector<Int?>) {
        flow.collect(StateConnectingStringCollector(collector))
    }

}
