/*
 * Writes the given resource id under the disconnecting-state key in the preferences, or removes
 * that key when the id is null.
 */
package com.braralix.pushconfig.datastore

import androidx.datastore.preferences.core.MutablePreferences

private class SetStateDisconnectingStringLambda(private val string: Int?) {
    suspend operator fun invoke(preferences: MutablePreferences) {
        if (string != null) preferences[VpnResourceDatastore.KEY_STRING_STATE_DISCONNECTING] = string else preferences.remove(VpnResourceDatastore.KEY_STRING_STATE_DISCONNECTING)
    }
}
