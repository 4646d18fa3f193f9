/*
 * Stores the given Int under the disconnect button string key in a MutablePreferences edit, or
 * removes that key when it is null.
 */
package com.braralix.pushconfig.datastore

import androidx.datastore.preferences.core.MutablePreferences

internal class SetButtonDisconnectStringLambda(private val string: Int?) {
    suspend operator fun invoke(preferences: MutablePreferences) {
        if (string != null) preferences[VpnResourceDatastore.KEY_STRING_BUTTON_DISCONNECT] = string else preferences.remove(VpnResourceDatastore.KEY_STRING_BUTTON_DISCONNECT)
    }
}
