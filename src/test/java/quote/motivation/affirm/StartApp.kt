/*
 * Walks the app's chain of screens, starting from the launch intent. Each round builds the
 * recorded activity and idles the looper, then saves a picture and takes the next recorded start.
 * The walk ends when no start is recorded or MAX_SCREENS is reached. The test makes no assertions,
 * so it passes however many screens appear.
 */
package quote.motivation.affirm

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import java.io.File
import java.io.FileOutputStream
import java.util.concurrent.TimeUnit

/**
 * The start: Robolectric plays the host. The application named in the manifest is created, the
 * MAIN/LAUNCHER activity is started as a tap on the icon would, the main looper runs, and each
 * activity the app then starts is followed. Each screen's class is printed and a PNG of it is saved
 * under target/screens/. Run with `mvn -q test -Dtest=StartApp`.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartApp {
    @Test
    fun start() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        println("application: ${app.javaClass.name}")
        var intent: Intent? = app.packageManager.getLaunchIntentForPackage(app.packageName)
        val launcher = intent?.component?.className
        // When the manifest names no launcher, or its class is missing from the classpath, the
        // test returns early and passes.
        if (launcher == null || runCatching { Class.forName(launcher) }.isFailure) {
            println("the launcher activity (SplashActivity) is not in the build yet: nothing to start")
            return
        }
        val dir = File("target/screens").apply { mkdirs() }
        var n = 0
        // MAX_SCREENS caps the walk, so screens that keep starting one another cannot loop
        // forever.
        while (intent != null && n < MAX_SCREENS) {
            @Suppress("UNCHECKED_CAST")
            val cls = Class.forName(intent.component!!.className) as Class<out Activity>
            val activity = Robolectric.buildActivity(cls, intent).setup().get()
            // Each screen gets IDLE_SECONDS of looper time to post its next start before that
            // start is read.
            shadowOf(Looper.getMainLooper()).idleFor(IDLE_SECONDS, TimeUnit.SECONDS)
            n++
            println("screen $n: ${cls.name}")
            shot(activity, File(dir, "$n-${cls.simpleName}.png"))
            // Takes the latest recorded start, and null ends the loop.
            intent = shadowOf(app).nextStartedActivity
        }
    }

    private fun shot(activity: Activity, file: File) {
        val root = activity.window.decorView
        // coerceAtLeast(1) because createBitmap rejects a zero width or height, which a view with
        // no layout has.
        val bitmap = Bitmap.createBitmap(root.width.coerceAtLeast(1), root.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        // use closes the stream once the PNG is written, even when compress throws.
        FileOutputStream(file).use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("  saved ${file.path}")
    }

    private companion object {
        const val MAX_SCREENS = 10
        const val IDLE_SECONDS = 5L
    }
}
