/*
 * Presents the disabled-state value as a Flow<Int?>. Collecting it subscribes upstream and emits
 * once per snapshot, including repeated values.
 */
package com.braralix.pushconfig.datastore

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class StateDisabledStringFlow(
    private val flow: Flow<Preferences>
) : Flow<Int?> {

    override suspend fun collect(collector: FlowCollector<Int?>) {
        flow.collect(StateDisabledStringCollector(collector))
    }

}
