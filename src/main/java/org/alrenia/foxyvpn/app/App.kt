package org.alrenia.foxyvpn.app

import com.braralix.core.VpnClient
import dagger.hilt.android.HiltAndroidApp

@HiltAndroidApp
class App : Hilt_App() {

    override fun onCreate() {
        // Hilt_App's onCreate injects this application before any of the code below runs.
        super.onCreate()
        // Saves the engine's notification resources before VpnModule first builds the client.
        VpnClient.Builder(this).init()
    }
}
