/*
 * Exposes the KEY_STRING_ERROR_AUTH_VERIFY value as a Flow; every collect call wraps its collector
 * and collects upstream with that wrapper.
 */
package com.braralix.pushconfig.datastore

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class AuthVerifyErrorStringFlow(private val upstream: Flow<Preferences>) : Flow<Int?> {
    override suspend fun collect(collector: FlowCollector<Int?>) {
        upstream.collect(AuthVerifyErrorStringFlowCollector(collector))
    }
}
