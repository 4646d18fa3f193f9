/*
 * Persists app settings in a Preferences DataStore reached through context.dataStore: boolean
 * switch states, a login flag and a VPN provider string, each stored under a key name the caller
 * passes. Each setter runs one edit transaction. Each getter takes only the first snapshot of the
 * data flow and returns, rather than observing later changes.
 */
package org.alrenia.foxyvpn.data.repository.datastore

import android.content.Context
import android.util.Log
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.stringPreferencesKey
import java.io.IOException
import javax.inject.Inject
import kotlinx.coroutines.flow.first

class DataStoreRepoImpl @Inject constructor(
    private val context: Context
) : DataStoreRepository {

    /**
     * Key names for callers to pass in; a setting is only found again if the same string is used
     * to write and read it.
     */
    companion object {
        const val ALREADY_LOGIN = "first_login"

        // all switch states
        const val AUTO_RECONNECT = "auto_reconnect_after_drop"
        const val SHOW_SRVR_CITY = "show_srvr_city"
        const val SHOW_SRVR_NAME = "show_srvr_name"
        const val SHOW_SRVR_IP = "show_srvr_ip"

        //VPN provider
        const val VPN_PROVIDER = "vpn_protocol"
    }

    override suspend fun saveSwitchState(key: String, state: Boolean) {
        Log.i("TEST_12", "from saveSwitchState $state and $key")
        val booleanKey = booleanPreferencesKey(key)
        // edit suspends until the change is written; the typed key is rebuilt from the name on
        // every call.
        context.dataStore.edit { preferences ->
            preferences[booleanKey] = state
        }
    }

    override suspend fun setVpnProvider(key: String, provider: String) {
        val stringKey = stringPreferencesKey(key)
        context.dataStore.edit { preferences ->
            preferences[stringKey] = provider
        }
    }

    override suspend fun setAlreadyLogIn(key: String, state: Boolean) {
        val booleanKey = booleanPreferencesKey(key)
        context.dataStore.edit { preferences ->
            preferences[booleanKey] = state
        }
    }

    override suspend fun getSwitchState(key: String): Boolean {
        return try {
            val booleanKey = booleanPreferencesKey(key)
            // A missing key reads as true, so every switch is on until first saved; for example,
            // an unsaved auto_reconnect_after_drop returns true, and any read failure also returns
            // true.
            context.dataStore.data.first()[booleanKey] ?: true
        } catch (e: Exception) {
            e.printStackTrace()
            true
        }
    }

    override suspend fun getVpnProvider(key: String): String? {
        return try {
            val stringKey = stringPreferencesKey(key)

            val preferences = context.dataStore.data.first()

            // Null means no provider was stored yet; only IOException is caught, so other
            // exceptions reach the caller.
            preferences[stringKey]

        } catch (e: IOException) {
            e.printStackTrace()
            null
        }
    }

    override suspend fun getAlreadyLogIn(key: String): Boolean? {
        return try {
            val booleanKey = booleanPreferencesKey(key)
            // There is no default here, so null covers both a flag that was never written and a
            // failed read, and callers can tell either from false.
            context.dataStore.data.first()[booleanKey]
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }
}
