// Stands in for the part of Android that sits outside the app (the system that launches activities and binds
// services), under Robolectric: it binds the services the manifest declares, starts the launcher activity and
// each activity the app starts after it, and runs the main looper while the app's background work finishes.
package start

import android.app.Activity
import android.app.Application
import android.app.Service
import android.content.ComponentName
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Looper
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowVpnService

object AndroidHost {

    val app: Application get() = RuntimeEnvironment.getApplication()

    /** Binds each service of the manifest for its component and for each action of its intent filters. */
    fun bindManifestServices() {
        val packageManager = app.packageManager
        val services = packageManager.getPackageInfo(app.packageName, PackageManager.GET_SERVICES).services.orEmpty()
        for (info in services) {
            val component = ComponentName(app.packageName, info.name)
            @Suppress("UNCHECKED_CAST")
            val service = Robolectric.buildService(Class.forName(info.name) as Class<Service>).create().get()
            val intents = mutableListOf(Intent().setComponent(component))
            for (filter in shadowOf(packageManager).getIntentFiltersForService(component)) {
                filter.actionsIterator().forEach { intents += Intent(it).setPackage(app.packageName) }
            }
            for (intent in intents) {
                shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(intent, component, service.onBind(intent))
            }
        }
    }

    /** Starts the manifest's launcher activity and follows the activities it starts; gives the one on screen. */
    fun launch(): Activity {
        bindManifestServices()
        // The user has already given the system's VPN consent (Robolectric's default asks for it).
        ShadowVpnService.setPrepareResult(null)
        val intent = checkNotNull(app.packageManager.getLaunchIntentForPackage(app.packageName))
        return follow(start(intent))
    }

    private lateinit var current: ActivityController<out Activity>

    /** Follows the activities the app starts from the one on screen (e.g. after a tap that navigates). */
    fun follow(): Activity = follow(current)

    /** Runs the main looper until the app has started no activity for [quietMillis]; gives the activity on screen. */
    fun follow(first: ActivityController<out Activity>, quietMillis: Long = 1500): Activity {
        current = first
        var quietSince = System.currentTimeMillis()
        while (System.currentTimeMillis() - quietSince < quietMillis) {
            idle()
            val next = shadowOf(app).nextStartedActivity
                ?: shadowOf(current.get()).nextStartedActivity
            if (next != null) {
                if (current.get().isFinishing) current.pause().stop().destroy()
                current = start(next)
                quietSince = System.currentTimeMillis()
            }
        }
        return current.get()
    }

    /** Runs the main looper and gives background threads a moment, as a device's scheduler would. */
    fun idle(times: Int = 5) = repeat(times) {
        shadowOf(Looper.getMainLooper()).idle()
        Thread.sleep(20)
    }

    @Suppress("UNCHECKED_CAST")
    private fun start(intent: Intent): ActivityController<out Activity> {
        val type = Class.forName(intent.component!!.className) as Class<Activity>
        return Robolectric.buildActivity(type, intent).setup()
    }
}
