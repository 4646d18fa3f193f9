/*
 * Forwards the KEY_STRING_ERROR_CERTIFICATE value of every upstream Preferences snapshot
 * downstream, emitting null whenever that key has no stored value.
 */
package com.braralix.pushconfig.datastore

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.FlowCollector

internal class CertificateErrorStringFlowCollector(private val collector: FlowCollector<Int?>) :
    FlowCollector<Preferences> {
    override suspend fun emit(value: Preferences) {
        collector.emit(value[VpnResourceDatastore.KEY_STRING_ERROR_CERTIFICATE])
    }
}
