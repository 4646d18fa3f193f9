/*
 * Forwards each Preferences snapshot's KEY_STRING_NOTIFICATION_DESCRIPTION entry to the wrapped
 * collector, one emission per snapshot and in upstream order.
 */
package com.braralix.pushconfig.datastore

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.FlowCollector

class NotificationDescriptionStringCollector<T>(private val collector: FlowCollector<T>):
    FlowCollector<Any> {
    override suspend fun emit(value: Any) {
        collector.emit((value as Preferences)[VpnResourceDatastore.KEY_STRING_NOTIFICATION_DESCRIPTION] as T)
    }
}
