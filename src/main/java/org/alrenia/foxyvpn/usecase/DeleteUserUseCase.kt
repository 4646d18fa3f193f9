/*
 * Deletes the stored user's account on the server and then removes the local user record. A
 * missing user, a network error or a nonzero status all map to Error.
 */
package org.alrenia.foxyvpn.usecase

import javax.inject.Inject

import org.alrenia.foxyvpn.base.network.RWrapper
import org.alrenia.foxyvpn.data.repository.ApiRepository

class DeleteUserUseCase @Inject constructor(
    private val apiRepository: ApiRepository
) {

    suspend operator fun invoke(): DeleteUserResult {
        // With no stored user there is nothing to delete, so it returns Error without a network
        // call.
        val user = apiRepository.getFirstUser() ?: return DeleteUserResult.Error
        return when (
            val response =
                apiRepository.deleteAccount(user.userName, user.password)
        ) {
            is RWrapper.ResultWrap.Error -> DeleteUserResult.Error
            is RWrapper.ResultWrap.Success -> {
                // A successful response can still report failure. Only status 0 counts as deleted;
                // status 1, for example, gives Error and keeps the local user.
                if (response.data.status != 0) {
                    DeleteUserResult.Error
                } else {
                    // The local user is dropped only after the server confirms the deletion.
                    apiRepository.dropUser()
                    DeleteUserResult.Success
                }
            }
        }
    }

    sealed class DeleteUserResult {
        object Success : DeleteUserResult()
        object Error : DeleteUserResult()
    }
}
