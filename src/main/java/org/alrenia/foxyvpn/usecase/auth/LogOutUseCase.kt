package org.alrenia.foxyvpn.usecase.auth

import javax.inject.Inject
import org.alrenia.foxyvpn.data.repository.ApiRepository
import org.alrenia.foxyvpn.data.repository.datastore.DataStoreRepository

class LogOutUseCase @Inject constructor(
    private val apiRepository: ApiRepository,
    private val dataStoreRepository: DataStoreRepository
) {
    suspend operator fun invoke() {
        // Display switches are reset to shown before the cached servers and user are dropped, so
        // the next sign-in starts with defaults.
        dataStoreRepository.saveSwitchState(
            "show_srvr_city",
            true
        )
        dataStoreRepository.saveSwitchState(
            "show_srvr_ip",
            true
        )
        dataStoreRepository.saveSwitchState(
            "show_srvr_name",
            true
        )
        apiRepository.dropServers()
        // User goes last, after servers are cleared.
        apiRepository.dropUser()
    }
}
