/*
 * Wraps a Preferences flow so that each collect call collects upstream once, emitting the
 * unspecified error string Int, or null, per snapshot.
 */
package com.braralix.pushconfig.datastore

import androidx.datastore.preferences.core.Preferences

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class UnspecifiedErrorStringFlow(
    private val upstream: Flow<Preferences>
) : Flow<Int?> {
    override suspend fun collect(collector: FlowCollector<Int?>) {
        upstream.collect(UnspecifiedErrorStringCollector(collector))
    }
}
