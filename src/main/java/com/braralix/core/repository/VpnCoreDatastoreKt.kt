@file:JvmName("VpnCoreDatastoreKt")

package com.braralix.core.repository

import android.content.Context

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.preferencesDataStore

private const val PREFERENCES_NAME = "vpn_core_datastore_prefs"

/**
 * The delegate keeps one DataStore per file name; creating a second one for the same file
 * elsewhere fails at runtime.
 */
val Context.prefsVpnCoreDataStore: DataStore<Preferences> by preferencesDataStore(
    name = PREFERENCES_NAME
)
