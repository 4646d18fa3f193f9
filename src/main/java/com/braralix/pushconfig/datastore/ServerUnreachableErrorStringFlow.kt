/*
 * Each collect subscribes to the preferences flow through a new unreachable-error collector, so
 * every snapshot produces one Int? downstream.
 */
package com.braralix.pushconfig.datastore

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class ServerUnreachableErrorStringFlow(
    private val flow: Flow<Preferences>
) : Flow<Int?> {

    override suspend fun collect(collector: FlowCollector<Int?>) {
        flow.collect(ServerUnreachableErrorStringCollector(collector))
    }

}
