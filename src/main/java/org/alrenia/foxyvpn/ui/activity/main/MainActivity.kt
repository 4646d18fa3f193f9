package org.alrenia.foxyvpn.ui.activity.main

import android.os.Bundle
import androidx.activity.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.NavHostFragment
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.flow.dropWhile
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import org.alrenia.foxyvpn.R
import org.alrenia.foxyvpn.service.AuthStateService.AuthState

@AndroidEntryPoint
class MainActivity : Hilt_MainActivity() {

    private val viewModel: MainActivityViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
        // Tied to the activity lifecycle: if the activity is destroyed before a Logout arrives,
        // the wait is cancelled and no navigation happens.
        lifecycleScope.launch {
            // Once the stored user is gone (log out, deleted account) the app returns to sign-in; a
            // Logout still pending from before the sign-in that opened this screen is skipped.
            viewModel.authState.dropWhile { it !is AuthState.Success }.first { it is AuthState.Logout }
            // The layout must hold nav_host_fragment as a NavHostFragment, or this cast throws.
            val navHost = supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment
            navHost.navController.navigate(R.id.action_global_authActivity2)
            finish()
        }
    }
}
