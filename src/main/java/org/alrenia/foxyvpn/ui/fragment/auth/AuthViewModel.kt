/*
 * Drives sign-in. The screen writes email and password into state flows, and signIn checks the
 * password and calls the login use case. It then publishes the outcome as a LoginState through
 * LiveData, and dismissAlertDialog resets that state to None.
 */
package org.alrenia.foxyvpn.ui.fragment.auth

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import org.alrenia.foxyvpn.usecase.LoginOrUpdateServersUseCase
import org.alrenia.foxyvpn.usecase.LoginOrUpdateServersUseCase.ResultLoginAndUpdate
import org.alrenia.foxyvpn.usecase.auth.PasswordValidationUseCase

class AuthViewModel @Inject constructor(
    private val passwordValidationUseCase: PasswordValidationUseCase,
    private val loginOrUpdateServersUseCase: LoginOrUpdateServersUseCase,
) : ViewModel() {

    val email = MutableStateFlow("")
    val password = MutableStateFlow("")

    private val _isLoginSuccess = MutableLiveData<LoginState>()
    val isLoginSuccess: MutableLiveData<LoginState> = _isLoginSuccess

    fun signIn() {
        viewModelScope.launch {
            // postValue hands values to the main thread, and posts made close together can merge,
            // so an observer may see only the final state.
            _isLoginSuccess.postValue(LoginState.Loading)

            // A password that fails validation never reaches the login call.
            if (passwordValidationUseCase(password.value)) {
                loginOrUpdateServersUseCase(email.value, password.value).let {
                    handleResponse(it)
                }
            } else {
                _isLoginSuccess.postValue(LoginState.IncorrectValues)
            }
        }
    }

    private fun handleResponse(state: ResultLoginAndUpdate) {
        // Every non-Success result, whatever its kind, is reported as IncorrectValues.
        if (state is ResultLoginAndUpdate.Success) {
            _isLoginSuccess.postValue(LoginState.Success)
        } else {
            _isLoginSuccess.postValue(LoginState.IncorrectValues)
        }
    }

    fun dismissAlertDialog() {
        _isLoginSuccess.postValue(LoginState.None)
    }
}
