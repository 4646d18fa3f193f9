/*
 * Shows the Compose authentication screen and hands it the view model plus four callbacks that
 * each open a web page in an external app. It also watches the view model's login state. On a
 * Success state it navigates to the main activity and finishes the current activity. Every other
 * state is ignored.
 */
package org.alrenia.foxyvpn.ui.fragment.auth

import android.content.Intent
import android.net.Uri
import android.util.Log
import androidx.compose.runtime.Composable
import androidx.fragment.app.viewModels
import dagger.hilt.android.AndroidEntryPoint
import org.alrenia.foxyvpn.util.extensions.openSafeScreen

/**
 * Fragment that handles user authentication.
 */
@AndroidEntryPoint
class AuthFragment : Hilt_AuthFragment() {

    override fun onFirstInitialize() {
        // No first-time initialization required
    }

    private val viewModel: AuthViewModel by viewModels()

    /**
     * The login observer is registered before the composable is returned. AuthScreen gets method
     * references rather than raw URLs, so it never builds intents itself.
     */
    override fun setComposeScreen(): @Composable (() -> Unit?) {
        observeLoginResult()

        return {
            AuthScreen(
                viewModel = viewModel,
                openHelpPage = ::openHelpPage,
                openPasswordRecoveryPage = ::openPasswordRecoveryPage,
                openPrivacyPolicy = ::openPrivacyPolicy,
                openTermsOfService = ::openTermsOfService
            )
        }
    }

    private fun observeLoginResult() {
        // Passing the fragment as lifecycle owner means updates arrive only while it is active,
        // and the observer is removed when it is destroyed.
        viewModel.isLoginSuccess.observe(this) { state ->
            when (state) {
                is LoginState.Success -> {
                    Log.i("MY_LOG", "open main activity")
                    openMainActivity()
                }

                else -> Unit
            }
        }
    }

    private fun openMainActivity() {
        openSafeScreen(AuthFragmentDirections.actionAuthFragmentToMainActivity())
        // Finishing the host activity after navigating keeps back navigation from returning to the
        // login screen.
        requireActivity().finish()
    }

    private fun openHelpPage() {
        val helpUrl = "https://vpnvendor.example/contact/"

        // ACTION_VIEW with a web URI lets the system choose which app displays the page.
        startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(helpUrl)))
    }

    private fun openPasswordRecoveryPage() {
        val forgetPasswordUrl = "https://vpnvendor.example/panel/recover/recover-clean.html"

        startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(forgetPasswordUrl)))
    }

    private fun openPrivacyPolicy() {
        val privacyPolicyUrl = "https://vpnvendor.example/privacy-policy/"

        startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(privacyPolicyUrl)))
    }

    private fun openTermsOfService() {
        val termsOfServiceUrl = "https://vpnvendor.example/terms-of-service/"

        startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(termsOfServiceUrl)))
    }
}
