/*
 * Exposes AuthStateService.authState unchanged; Hilt injects the service, and the view model holds
 * nothing else.
 */
package org.alrenia.foxyvpn.ui.activity.splash

import androidx.lifecycle.ViewModel
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import org.alrenia.foxyvpn.service.AuthStateService

@HiltViewModel
class SplashViewModel @Inject constructor(
    authStateService: AuthStateService
) : ViewModel() {
    val authState = authStateService.authState
}
