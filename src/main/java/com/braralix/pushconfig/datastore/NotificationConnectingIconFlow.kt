/*
 * Turns a Preferences flow into connecting-icon values; each collect builds a new
 * NotificationConnectingIconCollector around the caller and collects the upstream through it.
 */
package com.braralix.pushconfig.datastore

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class NotificationConnectingIconFlow(private val flow: Flow<Preferences>): Flow<Int> {
    override suspend fun collect(collector: FlowCollector<Int>) {
        flow.collect(NotificationConnectingIconCollector(collector))
    }
}
