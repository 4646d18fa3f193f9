/*
 * Contract for key-named settings storage; switch reads return a non-null Boolean, while provider
 * and login reads may return null.
 */
package org.alrenia.foxyvpn.data.repository.datastore

interface DataStoreRepository {
    suspend fun saveSwitchState(key: String, state: Boolean)
    suspend fun setVpnProvider(key: String, provider: String)
    suspend fun setAlreadyLogIn(key: String, state: Boolean)
    suspend fun getSwitchState(key: String): Boolean
    suspend fun getVpnProvider(key: String): String?
    suspend fun getAlreadyLogIn(key: String): Boolean?
}
