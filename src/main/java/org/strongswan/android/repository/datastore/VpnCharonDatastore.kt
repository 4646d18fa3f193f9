/*
 * Persists five strings for an IKEv2 connection in a Preferences DataStore reached through
 * context.prefsVpnCharonDataStore: the profile's name and password, and the server's name, IP and
 * remote ID. Every setter funnels into set, which writes one key. Every getter funnels into get,
 * which reads that key once.
 */
package org.strongswan.android.repository.datastore

import android.content.Context

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.stringPreferencesKey

import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.map

/**
 * Profile and server the IKEv2 engine connects with; each getter returns an empty string when
 * nothing has been stored yet.
 */
class VpnCharonDatastore(context: Context) {

    private val prefs = context.prefsVpnCharonDataStore

    suspend fun setProfileName(name: String) = set(KEY_PROFILE_NAME, name)

    suspend fun setProfilePassword(password: String) = set(KEY_PROFILE_PASSWORD, password)

    suspend fun setServerName(name: String) = set(KEY_SERVER_NAME, name)

    suspend fun setServerIp(ip: String) = set(KEY_SERVER_IP, ip)

    suspend fun setServerRemoteId(remoteId: String) = set(KEY_SERVER_REMOTE_ID, remoteId)

    suspend fun getProfileName(): String = get(KEY_PROFILE_NAME)

    suspend fun getProfilePassword(): String = get(KEY_PROFILE_PASSWORD)

    suspend fun getServerName(): String = get(KEY_SERVER_NAME)

    suspend fun getServerIp(): String = get(KEY_SERVER_IP)

    suspend fun getServerRemoteId(): String = get(KEY_SERVER_REMOTE_ID)

    private suspend fun set(key: Preferences.Key<String>, value: String) {
        // edit applies the change as one transaction and returns once it is written, so a get
        // after set in the same coroutine sees the new value.
        prefs.edit { prefs ->
            prefs[key] = value
        }
    }

    private suspend fun get(key: Preferences.Key<String>): String {
        // firstOrNull takes one snapshot and stops collecting, so callers get the value at call
        // time rather than a stream of later changes.
        return prefs.data.map { prefs ->
            prefs[key]
        }.firstOrNull() ?: ""
    }

    companion object {
        /**
         * These key names are what is stored on disk; renaming one leaves values saved under the
         * old name unread.
         */
        private val KEY_PROFILE_NAME = stringPreferencesKey("profile.name")
        private val KEY_PROFILE_PASSWORD = stringPreferencesKey("profile.password")
        private val KEY_SERVER_NAME = stringPreferencesKey("server.name")
        private val KEY_SERVER_IP = stringPreferencesKey("server.ip")
        private val KEY_SERVER_REMOTE_ID = stringPreferencesKey("server.remote_id")
    }
}
