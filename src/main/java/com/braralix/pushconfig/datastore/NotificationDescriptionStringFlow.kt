/*
 * Turns a Preferences flow into notification-description values by collecting the upstream through
 * a NotificationDescriptionStringCollector wrapped around the caller's collector.
 */
package com.braralix.pushconfig.datastore

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class NotificationDescriptionStringFlow(private val flow: Flow<Preferences>): Flow<Int> {
    override suspend fun collect(collector: FlowCollector<Int>) {
        flow.collect(NotificationDescriptionStringCollector(collector))
    }
}
