package jobs

import android.app.Application
import android.app.Notification
import android.app.NotificationManager
import android.os.Bundle
import android.view.View
import com.fenvolix.app.features.registration.RegistrationActivity
import com.fenvolix.fenvolix_jasmine.R
import com.fenvolix.app.features.fcm.FCMService
import com.google.firebase.messaging.RemoteMessage
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import android.content.Intent
import androidx.test.core.app.ApplicationProvider
import com.fenvolix.app.features.login.LoginActivity
import com.fenvolix.app.features.main.MainActivity
import com.fenvolix.app.features.splash.SplashActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.AfterClass
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubs.server.StandInServer

/** Sign-in jobs from the program's start: splash routing, region choice and login. */
@RunWith(RobolectricTestRunner::class)
class SignInJobsTest {
    companion object {
        private lateinit var server: StandInServer

        @BeforeClass @JvmStatic
        fun setUp() { server = AppRun.startServer() }

        @AfterClass @JvmStatic
        fun tearDown() = server.stop()
    }

    @After
    fun closeApp() = AppRun.close()

    @Test
    fun withoutStoredUserSplashOpensLoginWithRegions() {
        val login = AppRun.launch()
        assertTrue(login is LoginActivity)
        assertTrue(AppRun.texts(login.window.decorView).containsAll(listOf("Europe", "United States")))
    }

    @Test
    fun loginOpensMainAndIsRememberedAtNextStart() {
        val next = AppRun.signIn("vendor@shop.example", "vendorpass1", pushToken = "device-token-1")
        assertEquals(MainActivity::class.java.name, next.component!!.className)
        assertTrue(server.deviceRegistrations().containsKey("device-token-1"))
        // Next start: the splash finds the stored, verified user and opens the main screen.
        val splash = AppRun.open()
        assertEquals(MainActivity::class.java.name, AppRun.nextStarted(splash)!!.component!!.className)
    }

    @Test
    fun notificationLaunchGoesToMainOtherExtrasTakeTheAuthCheck() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        val fromNotification = AppRun.open(Intent(app, SplashActivity::class.java).putExtra("FROM_NOTIFICATION", true))
        val main = AppRun.nextStarted(fromNotification)!!
        assertEquals(MainActivity::class.java.name, main.component!!.className)
        assertTrue(main.getBooleanExtra("FROM_NOTIFICATION", false))
        // Any other extra (a shortcut, a share...) must not skip the sign-in: no user is stored.
        val withExtras = AppRun.open(Intent(app, SplashActivity::class.java).putExtra("source", "shortcut"))
        assertEquals(LoginActivity::class.java.name, AppRun.nextStarted(withExtras)!!.component!!.className)
    }

    @Test
    fun pushMessageIsShownAndItsTapOpensMainFromNotification() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        val title = "New order"
        val body = "Order #1042 paid: 59.00 EUR"
        val service = Robolectric.buildService(FCMService::class.java).create().get()
        service.onMessageReceived(RemoteMessage(Bundle().apply {
            putString("from", "000000000000")
            putString("gcm.n.e", "1")
            putString("gcm.n.title", title)
            putString("gcm.n.body", body)
        }))
        val posted = shadowOf(app.getSystemService(NotificationManager::class.java)).allNotifications.single()
        assertEquals(title, posted.extras.getCharSequence(Notification.EXTRA_TITLE).toString())
        assertEquals(body, posted.extras.getCharSequence(Notification.EXTRA_TEXT).toString())
        val tap = shadowOf(posted.contentIntent).savedIntent
        assertEquals(SplashActivity::class.java.name, tap.component!!.className)
        assertTrue(tap.getBooleanExtra("FROM_NOTIFICATION", false))
        // The tap goes through the splash straight to the main screen, still marked as from a notification.
        val main = AppRun.nextStarted(AppRun.open(tap))!!
        assertEquals(MainActivity::class.java.name, main.component!!.className)
        assertTrue(main.getBooleanExtra("FROM_NOTIFICATION", false))
    }

    @Test
    fun signUpOpensTheAccountTypeStepWithTheRegionsPlans() {
        val login = AppRun.launch()
        login.findViewById<View>(R.id.buttonEU).performClick()
        AppRun.settle(3000, until = { login.findViewById<View>(R.id.signUpButton) != null })
        login.findViewById<View>(R.id.signUpButton).performClick()
        AppRun.settle(5000, until = { shadowOf(login).peekNextStartedActivity() != null })
        val registration = AppRun.launch(AppRun.nextStarted(login)!!)
        assertTrue(registration is RegistrationActivity)
        AppRun.settle(1500)
        // The seed's roles (stubs/server/seed.json): Vendor with Basic 0 and Growth 49, Affiliate with Affiliate 0.
        val shown = AppRun.texts(registration.window.decorView)
        assertTrue(shown.toString(), shown.containsAll(listOf("Vendor", "Basic 0.0", "Growth 49.0", "Affiliate", "Affiliate 0.0")))
    }
}
