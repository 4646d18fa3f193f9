// The README's start command: starts the account-service replacement on 127.0.0.1, launches the app as
// Android does (AndroidHost), prints the activity on screen and writes the screen to target/start-screen.png.
package start

import accountservice.AccountService
import android.graphics.Bitmap
import android.graphics.Canvas
import java.io.File
import java.net.URI
import java.nio.file.Paths
import org.alrenia.foxyvpn.BuildConfig
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartApp {
    @Test
    fun start() {
        val service = AccountService.start("127.0.0.1", URI(BuildConfig.API_URL).port, Paths.get("stubs/accountservice/accounts.json"))
        try {
            val activity = AndroidHost.launch()
            val view = activity.window.decorView
            println("On screen: ${activity.javaClass.name} (${view.width}x${view.height})")
            val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
            view.draw(Canvas(bitmap))
            File("target/start-screen.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
            println("Screen written to target/start-screen.png")
        } finally {
            service.stop()
        }
    }
}
