/*
 * Reads the KEY_STRING_NOTIFICATION_NAME entry from each Preferences snapshot and passes it to the
 * wrapped collector, emitting null when the key is absent.
 */
package com.braralix.pushconfig.datastore

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.FlowCollector

class NotificationNameStringCollector(private val collector: FlowCollector<Int?>) : FlowCollector<Preferences> {
    override suspend fun emit(value: Preferences) {
        collector.emit(value[VpnResourceDatastore.KEY_STRING_NOTIFICATION_NAME])
    }
}
