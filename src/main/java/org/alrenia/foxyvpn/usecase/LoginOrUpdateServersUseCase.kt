/*
 * Runs a login request that answers with server data, then either drops the stored user or saves
 * the credentials and servers, reporting the outcome as a two-case sealed result.
 */
package org.alrenia.foxyvpn.usecase

import javax.inject.Inject
import org.alrenia.foxyvpn.base.network.RWrapper
import org.alrenia.foxyvpn.data.repository.ApiRepository

/**
 * UseCase to make login api request and write servers in db
 */
class LoginOrUpdateServersUseCase @Inject constructor(
    private val apiRepository: ApiRepository
) {
    suspend operator fun invoke(username: String, password: String): ResultLoginAndUpdate {
        return when (val answ = apiRepository.getLoginAndServer(username, password)) {
            is RWrapper.ResultWrap.Error -> {
                // A request error passes its message on, and this use case makes no database call
                // on this path.
                ResultLoginAndUpdate.Error(answ.message)
            }
            is RWrapper.ResultWrap.Success -> {
                val dto = answ.data
                // An empty answer counts as a failed login, and the returned Error keeps its
                // default empty message.
                if (dto.isEmpty()) {
                    apiRepository.dropUser()
                    ResultLoginAndUpdate.Error()
                } else {
                    // The user is written before the servers, and both happen only for a non-empty
                    // answer.
                    apiRepository.writeUserToDb(username, password)
                    apiRepository.updateServersDb(dto)
                    ResultLoginAndUpdate.Success
                }
            }
        }
    }

    /**
     * Represent result of operation
     * [ResultLoginAndUpdate.Success] if success
     * [ResultLoginAndUpdate.Error] if error, [message] - description of error
     */
    sealed class ResultLoginAndUpdate {
        object Success : ResultLoginAndUpdate()
        data class Error(val message: String = "") : ResultLoginAndUpdate()
    }
}
