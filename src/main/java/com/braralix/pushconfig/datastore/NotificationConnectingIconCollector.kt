/*
 * Forwards each Preferences snapshot's KEY_ICON_NOTIFICATION_CONNECTING entry to the wrapped
 * collector; when the key is absent, the lookup yields null, which is passed on unchanged.
 */
package com.braralix.pushconfig.datastore

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.FlowCollector

class NotificationConnectingIconCollector<T>(private val collector: FlowCollector<T>):
    FlowCollector<Any> {
    override suspend fun emit(value: Any) {
        collector.emit((value as Preferences)[VpnResourceDatastore.KEY_ICON_NOTIFICATION_CONNECTING] as T)
    }
}
