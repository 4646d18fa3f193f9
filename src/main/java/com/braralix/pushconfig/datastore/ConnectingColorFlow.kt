/*
 * Turns a Preferences flow into connecting-color values: collecting it wraps the caller in
 * ConnectingColorCollector and then collects the upstream flow.
 */
package com.braralix.pushconfig.datastore

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class ConnectingColorFlow(private val flow: Flow<Preferences>): Flow<Int> {
    override suspend fun collect(collector: FlowCollector<Int>) {
        flow.collect(ConnectingColorCollector(collector))
    }
}
