package org.alrenia.foxyvpn.usecase

import javax.inject.Inject
import org.alrenia.foxyvpn.data.repository.ApiRepository
import org.alrenia.foxyvpn.usecase.LoginOrUpdateServersUseCase.ResultLoginAndUpdate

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
            // Success only when the login answered with servers; a failed or empty login is an Error.
            if (loginOrUpdateServersUseCase.invoke(db.userName, db.password) is ResultLoginAndUpdate.Success)
                ResultRefresh.Success
            else ResultRefresh.Error
        } else {
            // No stored user is an Error too.
            ResultRefresh.Error
        }
    }

    sealed class ResultRefresh {
        object Error : ResultRefresh()
        object Success : ResultRefresh()
    }
}
