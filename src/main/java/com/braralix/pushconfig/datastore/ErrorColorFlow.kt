/*
 * Turns a Preferences flow into error-color values; each collect wraps the caller in
 * ErrorColorCollector, so upstream emissions arrive already mapped.
 */
package com.braralix.pushconfig.datastore

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class ErrorColorFlow(private val flow: Flow<Preferences>):
    Flow<Int> {
    override suspend fun collect(collector: FlowCollector<Int>) {
        flow.collect(ErrorColorCollector(collector))
    }
}
