/*
 * Exposes the server-lookup error value as a Flow<Int?>. Each collect wraps the downstream
 * collector and subscribes to the preferences flow.
 */
package com.braralix.pushconfig.datastore

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class ServerAddressLookupErrorStringFlow(
    private val flow: Flow<Preferences>
) : Flow<Int?> {

    override suspend fun collect(collector: FlowCollector<Int?>) {
        flow.collect(ServerAddressLookupErrorStringCollector(collector))
    }

}
