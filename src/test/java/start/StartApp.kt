package start

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import java.io.File
import org.junit.AfterClass
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import stubs.server.StandInServer

/**
 * The host's part of a run, with Robolectric playing Android: it starts the stand-in server and
 * points the app at it, lets Robolectric create the manifest's application, opens the launcher
 * activity (or the one named by -Dstart.activity), follows the activities it starts, then prints
 * the texts the last screen shows and writes it as a PNG to app/target/start/.
 * Run: mvn -B -q test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class StartApp {

    companion object {
        private var server: StandInServer? = null

        @BeforeClass @JvmStatic
        fun startServer() {
            FakeAndroidKeyStore.install()
            server = StandInServer.start().also { System.setProperty("api.base.url", it.baseUrl()) }
            println("stand-in server: " + server!!.baseUrl())
        }

        @AfterClass @JvmStatic
        fun stopServer() {
            server?.stop()
        }
    }

    @Test
    fun run() {
        val app = ApplicationProvider.getApplicationContext<android.app.Application>()
        // Without start.activity the launcher activity is used; a package with none throws here.
        var intent = System.getProperty("start.activity")?.let { Intent().setClassName(app, it) }
            ?: app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        var activity: Activity? = null
        // At most six screens are followed, so activities that keep starting one another still
        // end.
        for (step in 0 until 6) {
            @Suppress("UNCHECKED_CAST")
            val type = Class.forName(intent.component!!.className) as Class<Activity>
            activity = Robolectric.buildActivity(type, intent).setup().get()
            settle()
            println("opened: " + type.name)
            // Checks what the activity started, then what the application started; if neither
            // started anything, the walk ends.
            intent = shadowOf(activity).nextStartedActivity ?: shadowOf(app).nextStartedActivity ?: break
        }
        val root = activity!!.window.decorView
        texts(root).forEach { println("  shows: $it") }
        // createBitmap throws on zero width or height, which a view never laid out has.
        val bitmap = Bitmap.createBitmap(root.width.coerceAtLeast(1), root.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        val out = File("target/start/" + activity.javaClass.simpleName + ".png").apply { parentFile!!.mkdirs() }
        out.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("screen: " + out.absolutePath)
    }

    /** Lets the main looper run what the app's background work posts to it, for a few seconds. */
    private fun settle() {
        // Always waits the full 3 s, idling every 50 ms; work that takes longer is not waited for.
        val end = System.currentTimeMillis() + 3000
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(50)
        }
    }

    private fun texts(view: View): List<String> = when {
        // Hidden views and everything below them are left out.
        !view.isShown -> emptyList()
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        view is TextView && view.text.isNotBlank() -> listOf(view.text.toString())
        else -> emptyList()
    }
}
