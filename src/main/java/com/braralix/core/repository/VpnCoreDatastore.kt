package com.braralix.core.repository

import android.content.Context

import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.stringPreferencesKey

import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.map

class VpnCoreDatastore(context: Context) {

    private val prefs = context.prefsVpnCoreDataStore

    suspend fun setVpnType(type: String) {
        prefs.edit { prefs ->
            prefs[KEY_VPN_TYPE] = type
        }
    }

    /**
     * Returns an empty string when no type has been stored yet, so callers cannot tell unset from
     * a stored empty value.
     */
    suspend fun getVpnType(): String {
        return prefs.data.map { prefs ->
            prefs[KEY_VPN_TYPE]
        }.firstOrNull() ?: ""
    }

    companion object {
        private val KEY_VPN_TYPE = stringPreferencesKey("vpn.type")
    }
}
