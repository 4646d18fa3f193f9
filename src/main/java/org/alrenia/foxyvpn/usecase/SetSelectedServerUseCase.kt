/*
 * Saves a chosen server as the last connection in the database, passing only the model's ip to the
 * repository.
 */
package org.alrenia.foxyvpn.usecase

import javax.inject.Inject
import org.alrenia.foxyvpn.data.repository.ApiRepository
import org.alrenia.foxyvpn.ui.fragment.servers.model.VpnServerModel

/**
 * UseCase to set last chosen server in db
 */
class SetSelectedServerUseCase @Inject constructor(
    private val apiRepository: ApiRepository
) {
    suspend fun invoke(model: VpnServerModel) {
        apiRepository.updateLastConnectionServer(model.ip)
    }
}
