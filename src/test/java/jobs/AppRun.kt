package jobs

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.test.core.app.ApplicationProvider
import org.json.JSONObject
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import androidx.work.Configuration
import androidx.work.WorkManager
import androidx.work.impl.WorkManagerImpl
import androidx.work.testing.SynchronousExecutor
import androidx.work.testing.WorkManagerTestInitHelper
import com.fenvolix.app.App
import com.google.firebase.FirebaseApp
import com.google.firebase.messaging.FirebaseMessaging
import com.fenvolix.app.features.login.LoginActivity
import com.fenvolix.app.features.splash.SplashActivity
import com.fenvolix.fenvolix_jasmine.R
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
        // Installed before the server starts and before any App exists, so the App that
        // Robolectric creates later finds the fake key store already in place.
        FakeAndroidKeyStore.install()
        // The app reads the server's base URL from this system property. It must be set before the
        // App is created, so this is called from @BeforeClass and not from a test.
        return StandInServer.start().also { System.setProperty("api.base.url", it.baseUrl()) }
    }

    /**
     * Lets the next test's App set up WorkManager and Firebase again (Robolectric makes one App per
     * test, but library singletons outlive it: a FirebaseApp and FirebaseMessaging's token store
     * left over would keep the previous App's context and preferences, LocalBroadcastManager the
     * receivers of the previous test's screens, SnackbarManager a bar whose timeout died with them).
     */
    fun close() {
        // Dropping the delegate makes the next App's start build a new WorkManager over its own
        // context, instead of reaching the one bound to this test's App.
        WorkManagerImpl.setDelegate(null)
        FirebaseApp.clearInstancesForTest()
        // clearStoreForTest is not public, so it is reached by reflection and invoked with a null
        // receiver as a static method. If the library drops or renames it, every test's teardown
        // throws here.
        FirebaseMessaging::class.java.getDeclaredMethod("clearStoreForTest").apply { isAccessible = true }.invoke(null)
        // Nulling the static instance makes the next getInstance build a new manager, with none of
        // this test's receivers registered.
        LocalBroadcastManager::class.java.getDeclaredField("mInstance").apply { isAccessible = true }.set(null, null)
        // The class is looked up by name and its static field is cleared, so the next Snackbar
        // gets a new manager with no bar queued.
        Class.forName("com.google.android.material.snackbar.SnackbarManager").getDeclaredField("snackbarManager").apply { isAccessible = true }.set(null, null)
    }

    /** Opens [intent] (the launcher's by default) and the activities it leads to; returns the last one. */
    fun launch(intent: Intent? = null, steps: Int = 6): Activity {
        val app = ApplicationProvider.getApplicationContext<android.app.Application>()
        // The !! throws if the manifest declares no launcher activity.
        var next = intent ?: app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        var activity: Activity? = null
        // [steps] bounds the chain. A screen that keeps starting others is stopped after that many
        // opens, and the last one opened is returned.
        for (step in 0 until steps) {
            activity = open(next)
            // The loop ends early once an activity started nothing, so the returned activity is
            // the end of the chain.
            next = nextStarted(activity) ?: break
        }
        // [steps] must be at least 1; with 0 the loop never runs and this throws.
        return activity!!
    }

    /**
     * Logs in through the UI as a user does: opens the launcher (no stored user: the region
     * choice), picks Europe, types [email] and [password] and signs in; returns the intent of the
     * screen the login starts (MainActivity for a verified user). [pushToken] is handed to the
     * push store first (see [givePushToken]): the login registers it and only then moves on.
     * [intent] opens the login another way (the account sheet's login to add a user).
     */
    fun signIn(email: String, password: String, pushToken: String? = "push-token-1", intent: Intent? = null): Intent {
        pushToken?.let { givePushToken(it) }
        val login = launch(intent)
        // The launcher reaches the login only when no user is stored; any other first screen fails
        // here with its class name.
        check(login is LoginActivity) { "the launcher opened ${login.javaClass.name}, not the login" }
        login.findViewById<View>(R.id.buttonEU).performClick()
        // The email field exists only once the region step has given way to the credentials step,
        // which happens after the click.
        settle(until = { login.findViewById<EditText>(R.id.loginEmailEt) != null })
        login.findViewById<EditText>(R.id.loginEmailEt).setText(email)
        login.findViewById<EditText>(R.id.loginPasswordEt).setText(password)
        settle(200) // the text watchers post the fields to the view model
        login.findViewById<View>(R.id.loginSignInBt).performClick()
        // The wait is long because the login registers the push token before it starts the next
        // screen.
        settle(10000, until = { shadowOf(login).peekNextStartedActivity() != null })
        // nextStartedActivity takes the intent off the queue, so a later nextStarted(login) does
        // not return it again.
        return shadowOf(login).nextStartedActivity
            ?: error("signing in as $email opened no screen; the login shows ${texts(login.window.decorView)}")
    }

    /** [signIn], then opens the screen the login leads to (MainActivity) and returns it. */
    fun logIn(email: String, password: String, pushToken: String? = "push-token-1"): Activity =
        launch(signIn(email, password, pushToken))

    /** Opens one activity for [intent] (the launcher's by default) without following what it starts (the splash: until it starts one). */
    fun open(intent: Intent? = null): Activity {
        val app = ApplicationProvider.getApplicationContext<android.app.Application>()
        val target = intent ?: app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        @Suppress("UNCHECKED_CAST")
        val type = Class.forName(target.component!!.className) as Class<Activity>
        return Robolectric.buildActivity(type, target).setup().get().also { activity ->
            // The splash routes after its checks; give it time to start the next screen.
            if (activity is SplashActivity) settle(5000, until = { shadowOf(activity).peekNextStartedActivity() != null }) else settle()
        }
    }

    /** The next activity [activity] (or the app) started, taken off the queue. */
    fun nextStarted(activity: Activity): Intent? {
        val app = ApplicationProvider.getApplicationContext<android.app.Application>()
        // Starts made through the application context are queued on the app's shadow, not the
        // activity's, so that queue is the fallback.
        return shadowOf(activity).nextStartedActivity ?: shadowOf(app).nextStartedActivity
    }

    /** Lets the main looper run what background work posts to it, until [until] holds or time runs out. */
    fun settle(millis: Long = 1500, until: () -> Boolean = { false }) {
        // The bound is wall-clock time, not looper time, because background threads do real work
        // while this waits.
        val end = System.currentTimeMillis() + millis
        while (System.currentTimeMillis() < end && !until()) {
            // idle runs every task due on the main looper; the sleep gives background threads time
            // to post more.
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        // One last idle runs whatever was posted between the final check and the return.
        shadowOf(Looper.getMainLooper()).idle()
    }

    /**
     * The host's part of push: the registration token Play services would hold for this app
     * (sender of the local FirebaseOptions, app version 1), so FirebaseMessaging.getToken answers
     * without Google's server. The store's no-backup marker is laid down with it: a store that
     * holds entries but no marker counts as restored from a backup and is wiped on first use.
     */
    fun givePushToken(token: String) {
        val app = ApplicationProvider.getApplicationContext<android.app.Application>()
        // The marker goes down before the entry is written. createNewFile leaves an existing
        // marker as it is.
        java.io.File(app.noBackupFilesDir, "com.google.android.gms.appid-no-backup").createNewFile()
        val entry = JSONObject().put("token", token).put("appVersion", "1").put("timestamp", System.currentTimeMillis())
        // commit, not apply: the entry is on disk before this returns, so a getToken call right
        // after finds it.
        app.getSharedPreferences("com.google.android.gms.appid", Context.MODE_PRIVATE).edit()
            .putString("|T|000000000000|*", entry.toString()).commit()
    }

    /** WorkManager's test instance over the app's own worker factory; the test driver stands in for the scheduler. */
    fun testWorkManager(): WorkManager {
        val app = ApplicationProvider.getApplicationContext<App>()
        // Cleared first, as close() does, so the instance returned below is the test one built
        // over this App.
        WorkManagerImpl.setDelegate(null)
        WorkManagerTestInitHelper.initializeTestWorkManager(app,
            Configuration.Builder().setWorkerFactory(app.workerFactory).setExecutor(SynchronousExecutor()).build())
        return WorkManager.getInstance(app)
    }

    /** The texts of [view] laid out at a phone's size, so its lists bind their rows. */
    fun laidOut(view: View): List<String> {
        // Exactly 1080 wide, with up to 20000 of height, so long lists bind all their rows and not
        // just one screen's worth.
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.AT_MOST))
        view.layout(0, 0, 1080, view.measuredHeight)
        return texts(view)
    }

    /** The texts of [view] and its children, shown or not (a neighbouring page is off screen). */
    fun allTexts(view: View): List<String> = when (view) {
        is ViewGroup -> (0 until view.childCount).flatMap { allTexts(view.getChildAt(it)) }
        is TextView -> listOf(view.text.toString())
        else -> emptyList()
    }

    /**
     * The texts a user sees: views that are not shown are skipped together with their children,
     * and blank texts are dropped.
     */
    fun texts(view: View): List<String> = when {
        !view.isShown -> emptyList()
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        view is TextView && view.text.isNotBlank() -> listOf(view.text.toString())
        else -> emptyList()
    }
}
