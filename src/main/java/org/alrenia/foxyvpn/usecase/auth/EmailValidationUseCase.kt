/*
 * Checks whether a string is an email address using the platform's built-in email pattern.
 */
package org.alrenia.foxyvpn.usecase.auth

import android.util.Patterns
import javax.inject.Inject

class EmailValidationUseCase @Inject constructor() {
    operator fun invoke(email: String): Boolean {
        val emailPattern = Patterns.EMAIL_ADDRESS
        // matches() requires the whole string to fit the pattern, so surrounding text fails.
        return emailPattern.matcher(email).matches()
    }
}
