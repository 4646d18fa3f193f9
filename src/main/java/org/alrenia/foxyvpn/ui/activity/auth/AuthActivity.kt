/*
 * Hosts the authentication screen: it draws edge to edge with transparent dark-styled system bars,
 * inflates the view binding as its content, and drops the binding on destroy.
 */
package org.alrenia.foxyvpn.ui.activity.auth

import android.graphics.Color
import android.os.Bundle
import android.util.Log
import androidx.activity.SystemBarStyle
import androidx.activity.enableEdgeToEdge
import dagger.hilt.android.AndroidEntryPoint
import org.alrenia.foxyvpn.databinding.ActivityAuthBinding

@AndroidEntryPoint
class AuthActivity : Hilt_AuthActivity() {
    private var binding: ActivityAuthBinding? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        enableEdgeToEdge(
            statusBarStyle = SystemBarStyle.dark(Color.TRANSPARENT),
            navigationBarStyle = SystemBarStyle.dark(Color.TRANSPARENT)
        )
        super.onCreate(savedInstanceState)
        binding = ActivityAuthBinding.inflate(layoutInflater)
        Log.i("MY_LOG", "authActivity $binding")
        setContentView(binding?.root)
    }

    override fun onStart() {
        super.onStart()
    }

    override fun onDestroy() {
        // Cleared before super.onDestroy so the activity stops holding the inflated views once it
        // is destroyed.
        binding = null
        super.onDestroy()
    }
}
