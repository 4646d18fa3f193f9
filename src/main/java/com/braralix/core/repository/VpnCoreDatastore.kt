/*
 * Saves and reads the VPN type as one string in a Preferences DataStore through suspend calls;
 * every instance uses the store that the top-level Context delegate creates.
 */
package com.braralix.core.repository

import android.content.Context

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.stringPreferencesKey
import androidx.datastore.preferences.preferencesDataStore

import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.map

private const val PREFERENCES_NAME = "vpn_core_datastore_prefs"

val Context.prefsVpnCoreDataStore: DataStore<Preferences> by preferencesDataStore(
    name = PREFERENCES_NAME
)

class VpnCoreDatastore(context: Context) {

    private val prefs = context.prefsVpnCoreDataStore

    suspend fun setVpnType(type: String) {
        prefs.edit { prefs ->
            prefs[KEY_VPN_TYPE] = type
        }
    }

    // Takes only the first snapshot, and an unset key yields an empty string.
    suspend fun getVpnType(): String {
        return prefs.data.map { prefs ->
            prefs[KEY_VPN_TYPE]
        }.firstOrNull() ?: ""
    }

    companion object {
        /**
         * Renaming this key leaves earlier saved values unread.
         */
        private val KEY_VPN_TYPE = stringPreferencesKey("vpn.type")
    }
}
