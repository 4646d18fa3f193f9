/*
 * Turns a Preferences flow into a flow of the KEY_ICON_NOTIFICATION_DISCONNECT value; each collect
 * starts its own upstream collection and forwards one value per snapshot, repeats included.
 */
package com.braralix.pushconfig.datastore

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class NotificationDisconnectIconFlow(private val upstream: Flow<Preferences>) : Flow<Int?> {
    override suspend fun collect(collector: FlowCollector<Int?>) {
        upstream.collect(NotificationDisconnectIconCollector(collector))
    }
}
