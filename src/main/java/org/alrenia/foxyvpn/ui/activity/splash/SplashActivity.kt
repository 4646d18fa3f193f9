/*
 * Activity that receives injection through its Hilt base class and, on creation, only sets
 * R.layout.activity_splash as its content.
 */
package org.alrenia.foxyvpn.ui.activity.splash

import android.os.Bundle
import dagger.hilt.android.AndroidEntryPoint
import org.alrenia.foxyvpn.R

@AndroidEntryPoint
class SplashActivity : Hilt_SplashActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_splash)
    }
}
