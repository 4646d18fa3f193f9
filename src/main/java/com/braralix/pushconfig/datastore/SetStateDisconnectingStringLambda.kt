package com.braralix.pushconfig.datastore

import androidx.datastore.preferences.core.MutablePreferences

/**
 * Writes one string resource ID under the disconnecting-state key of the preferences being edited.
 */
private class SetStateDisconnectingStringLambda(private val string: Int?) {
    suspend operator fun invoke(preferences: MutablePreferences) {
        preferences[VpnResourceDatastore.KEY_STRING_STATE_DISCONNECTING] = string
    }
}
