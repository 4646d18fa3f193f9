/*
 * Turns a Preferences flow into a flow of the KEY_PLURALS_RETRY_IN value; each collect starts its
 * own upstream collection, forwarding one value per snapshot, repeats included.
 */
package com.braralix.pushconfig.datastore

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class RetryInPluralsFlow(private val upstream: Flow<Preferences>) : Flow<Int?> {
    override suspend fun collect(collector: FlowCollector<Int?>) {
        upstream.collect(RetryInPluralsCollector(collector))
    }
}
