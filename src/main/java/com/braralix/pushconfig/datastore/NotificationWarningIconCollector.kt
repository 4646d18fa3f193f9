/*
 * Reads the KEY_ICON_NOTIFICATION_WARNING entry from each Preferences snapshot and passes it to
 * the wrapped collector, emitting null when the key is absent.
 */
package com.braralix.pushconfig.datastore

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.FlowCollector

class NotificationWarningIconCollector(private val collector: FlowCollector<Int?>) : FlowCollector<Preferences> {
    override suspend fun emit(value: Preferences) {
        collector.emit(value[VpnResourceDatastore.KEY_ICON_NOTIFICATION_WARNING])
    }
}
