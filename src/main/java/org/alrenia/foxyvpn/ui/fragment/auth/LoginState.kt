/*
 * Closed set of sign-in states published by AuthViewModel; None is the idle state after a dialog
 * is dismissed.
 */
package org.alrenia.foxyvpn.ui.fragment.auth

sealed class LoginState {
    object None : LoginState()
    object Success : LoginState()
    object UnknownEmail : LoginState()
    object LoginValidationError : LoginState()
    object IncorrectValues : LoginState()
    object ShowDialogError : LoginState()
    object Loading : LoginState()

}
