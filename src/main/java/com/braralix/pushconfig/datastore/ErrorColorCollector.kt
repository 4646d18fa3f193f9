/*
 * Forwards each Preferences snapshot's KEY_COLOR_ERROR entry to the wrapped collector; a value
 * that is not Preferences fails the cast and throws.
 */
package com.braralix.pushconfig.datastore

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.FlowCollector

class ErrorColorCollector<T>(private val collector: FlowCollector<T>):
    FlowCollector<Any> {
    override suspend fun emit(value: Any) {
        collector.emit((value as Preferences)[VpnResourceDatastore.KEY_COLOR_ERROR] as T)
    }
}
