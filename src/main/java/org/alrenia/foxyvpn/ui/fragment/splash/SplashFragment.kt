/*
 * Shows the splash layout and waits until the view model's auth state leaves None. It then
 * navigates to the main activity or the sign-in activity and finishes its own activity.
 */
package org.alrenia.foxyvpn.ui.fragment.splash

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import org.alrenia.foxyvpn.R
import org.alrenia.foxyvpn.service.AuthStateService.AuthState
import org.alrenia.foxyvpn.ui.activity.splash.SplashViewModel
import org.alrenia.foxyvpn.util.extensions.findSafeNavController

@AndroidEntryPoint
class SplashFragment : Hilt_SplashFragment() {

    private val viewModel: SplashViewModel by viewModels()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? = inflater.inflate(R.layout.fragment_splash, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Launched in the view lifecycle scope, so the wait is cancelled if the view is destroyed
        // before a state arrives.
        viewLifecycleOwner.lifecycleScope.launch {
            // Waits past None until the stored user is known: a user opens the server list, none
            // opens sign-in.
            val state = viewModel.authState.first { it != AuthState.None }
            // If no nav controller is found, nothing navigates, but the activity is still
            // finished.
            findSafeNavController()?.navigate(
                if (state == AuthState.Success) R.id.action_splashFragment_to_mainActivity
                else R.id.action_splashFragment_to_authActivity
            )
            // Finishing after navigate means Back from the next activity does not return to the
            // splash.
            requireActivity().finish()
        }
    }
}
