/*
 * Declares one Preferences DataStore on Context, stored under a fixed file name.
 */
package org.strongswan.android.repository.datastore

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.preferencesDataStore

private const val PREFERENCES_NAME = "vpn_charon_datastore_prefs"

/**
 * The delegate gives one shared DataStore per process for this name.
 */
val Context.prefsVpnCharonDataStore: DataStore<Preferences> by preferencesDataStore(name = PREFERENCES_NAME)
