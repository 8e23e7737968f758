package jobs

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import org.json.JSONObject
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import androidx.work.impl.WorkManagerImpl
import start.FakeAndroidKeyStore
import stubs.server.StandInServer

/**
 * The host's part for the job tests: the stand-in server with the app pointed at it, and the app
 * opened as Android opens it (Robolectric creates the manifest's App; the launcher intent opens
 * SplashActivity), following each activity the app starts.
 */
object AppRun {
    /** Starts the server and points the app at it; call before the app is created (@BeforeClass). */
    fun startServer(): StandInServer {
        FakeAndroidKeyStore.install()
        return StandInServer.start().also { System.setProperty("api.base.url", it.baseUrl()) }
    }

    /** Lets the next test's App set up WorkManager again (Robolectric makes one App per test). */
    fun close() = WorkManagerImpl.setDelegate(null)

    /** Opens [intent] (the launcher's by default) and the activities it leads to; returns the last one. */
    fun launch(intent: Intent? = null, steps: Int = 6): Activity {
        val app = ApplicationProvider.getApplicationContext<android.app.Application>()
        var next = intent ?: app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        var activity: Activity? = null
        for (step in 0 until steps) {
            @Suppress("UNCHECKED_CAST")
            val type = Class.forName(next.component!!.className) as Class<Activity>
            activity = Robolectric.buildActivity(type, next).setup().get()
            settle()
            next = shadowOf(activity).nextStartedActivity ?: shadowOf(app).nextStartedActivity ?: break
        }
        return activity!!
    }

    /** Lets the main looper run what background work posts to it, until [until] holds or time runs out. */
    fun settle(millis: Long = 1500, until: () -> Boolean = { false }) {
        val end = System.currentTimeMillis() + millis
        while (System.currentTimeMillis() < end && !until()) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        shadowOf(Looper.getMainLooper()).idle()
    }

    /**
     * The host's part of push: the registration token Play services would hold for this app
     * (sender of the local FirebaseOptions, app version 1), so FirebaseMessaging.getToken answers
     * without Google's server.
     */
    fun givePushToken(token: String) {
        val app = ApplicationProvider.getApplicationContext<android.app.Application>()
        val entry = JSONObject().put("token", token).put("appVersion", "1").put("timestamp", System.currentTimeMillis())
        app.getSharedPreferences("com.google.android.gms.appid", Context.MODE_PRIVATE).edit()
            .putString("|T|000000000000|*", entry.toString()).commit()
    }

    fun texts(view: View): List<String> = when {
        !view.isShown -> emptyList()
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        view is TextView && view.text.isNotBlank() -> listOf(view.text.toString())
        else -> emptyList()
    }
}
