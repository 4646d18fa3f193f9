package org.alrenia.foxyvpn.usecase.auth

import javax.inject.Inject

/**
 * Whitespace-only passwords pass, because only length zero is rejected.
 */
class PasswordValidationUseCase @Inject constructor() {
    /**
     * An empty password is rejected before any login call; the account service judges the rest.
     */
    operator fun invoke(password: String): Boolean = password.isNotEmpty()
}
