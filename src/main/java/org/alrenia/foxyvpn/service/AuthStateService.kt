/*
 * Tracks whether a user session exists and exposes it as a read-only flow. On construction it
 * starts two IO coroutines. One watches the stored user from ApiRepository and maps each emission
 * to Logout or Success. The other runs the server refresh once. Readers of authState see None
 * until the first user emission arrives.
 */
package org.alrenia.foxyvpn.service

import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import org.alrenia.foxyvpn.data.repository.ApiRepository
import org.alrenia.foxyvpn.usecase.RefreshServerUseCase

@Singleton
class AuthStateService @Inject constructor(
    private val apiRepository: ApiRepository,
    private val refreshServerUseCase: RefreshServerUseCase,
) {
    sealed class AuthState {
        object None : AuthState()
        object Logout : AuthState()
        object Success : AuthState()
    }

    /**
     * Starts at None so observers can tell a state that is not yet known from a real logout.
     */
    private val _authState = MutableStateFlow<AuthState>(AuthState.None)
    val authState: StateFlow<AuthState> = _authState.asStateFlow()

    init {
        // A stored user means the session is authenticated; none means logged out.
        CoroutineScope(Dispatchers.IO).launch {
            apiRepository.getUserFlow()
                .collectLatest { db ->
                    if (db == null) _authState.value = AuthState.Logout
                    else _authState.value = AuthState.Success
                }
        }
        CoroutineScope(Dispatchers.IO).launch {
            refreshServerUseCase()
        }
    }
}
