/*
 * Logs the user out by first turning the three server display switches back on and then dropping
 * stored servers and user through the API repository. The steps run one after another inside a
 * suspend call.
 */
package org.alrenia.foxyvpn.usecase.auth

import javax.inject.Inject
import org.alrenia.foxyvpn.data.repository.ApiRepository
import org.alrenia.foxyvpn.data.repository.datastore.DataStoreRepoImpl
import org.alrenia.foxyvpn.data.repository.datastore.DataStoreRepository

class LogOutUseCase @Inject constructor(
    private val apiRepository: ApiRepository,
    private val dataStoreRepository: DataStoreRepository
) {
    suspend operator fun invoke() {
        // The switches are reset before anything is dropped, so the next login starts with city,
        // IP and name shown.
        dataStoreRepository.saveSwitchState(
            DataStoreRepoImpl.SHOW_SRVR_CITY,
            true
        )
        dataStoreRepository.saveSwitchState(
            DataStoreRepoImpl.SHOW_SRVR_IP,
            true
        )
        dataStoreRepository.saveSwitchState(
            DataStoreRepoImpl.SHOW_SRVR_NAME,
            true
        )
        // Servers are dropped before the user.
        apiRepository.dropServers()
        apiRepository.dropUser()
    }
}
