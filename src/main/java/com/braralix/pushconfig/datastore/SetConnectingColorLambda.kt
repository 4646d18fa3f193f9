/*
 * Stores the given Int under the connecting color key in a MutablePreferences edit, or removes
 * that key when null.
 */
package com.braralix.pushconfig.datastore

import androidx.datastore.preferences.core.MutablePreferences

internal class SetConnectingColorLambda(private val color: Int?) {
    suspend operator fun invoke(preferences: MutablePreferences) {
        if (color != null) preferences[VpnResourceDatastore.KEY_COLOR_CONNECTING] = color else preferences.remove(VpnResourceDatastore.KEY_COLOR_CONNECTING)
    }
}
