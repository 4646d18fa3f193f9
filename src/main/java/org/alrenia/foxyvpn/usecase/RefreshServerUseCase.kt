package org.alrenia.foxyvpn.usecase

import javax.inject.Inject
import org.alrenia.foxyvpn.data.repository.ApiRepository

/**
 * RefreshServerUseCase uses previous password and username to refresh servers
 */
class RefreshServerUseCase @Inject constructor(
    private val apiRepository: ApiRepository,
    private val loginOrUpdateServersUseCase: LoginOrUpdateServersUseCase
) {
    suspend operator fun invoke(): ResultRefresh {
        val db = apiRepository.getFirstUser()
        return if (db != null) {
            // The login result is ignored, so Success here only means stored credentials existed;
            // a failed or empty login still returns Success.
            loginOrUpdateServersUseCase.invoke(db.userName, db.password)
            ResultRefresh.Success
        } else {
            // Error is returned only when no user is stored.
            ResultRefresh.Error
        }
    }

    sealed class ResultRefresh {
        object Error : ResultRefresh()
        object Success : ResultRefresh()
    }
}
