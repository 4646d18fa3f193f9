package org.alrenia.foxyvpn.data.repository.datastore

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.preferencesDataStore

/**
 * Renaming this opens a new, empty file; settings already stored remain under the old name.
 */
private const val PREFERENCES_NAME = "settings"

/**
 * The app's settings file (display switches, automatic reconnect, VPN protocol); one DataStore
 * per file name, so no second delegate may use it.
 */
val Context.dataStore: DataStore<Preferences> by preferencesDataStore(name = PREFERENCES_NAME)
