/*
 * Maps each Preferences snapshot to the Int stored under the server-lookup error key and passes it
 * to the wrapped collector, or null when that key is unset.
 */
package com.braralix.pushconfig.datastore

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.FlowCollector

class ServerAddressLookupErrorStringCollector(
    private val collector: FlowCollector<Int?>
) : FlowCollector<Preferences> {
    override suspend fun emit(value: Preferences) {
        collector.emit(value[VpnResourceDatastore.KEY_STRING_ERROR_SERVER_LOOKUP])
    }
}
