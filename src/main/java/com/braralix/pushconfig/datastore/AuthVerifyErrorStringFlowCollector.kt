/*
 * Forwards the KEY_STRING_ERROR_AUTH_VERIFY value of each upstream Preferences snapshot, in order,
 * emitting null when that key is not present.
 */
package com.braralix.pushconfig.datastore

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.FlowCollector

internal class AuthVerifyErrorStringFlowCollector(private val collector: FlowCollector<Int?>) :
    FlowCollector<Preferences> {
    override suspend fun emit(value: Preferences) {
        collector.emit(value[VpnResourceDatastore.KEY_STRING_ERROR_AUTH_VERIFY])
    }
}
