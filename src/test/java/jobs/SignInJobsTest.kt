package jobs

import android.app.Activity
import android.widget.EditText
import android.widget.TextView
import com.fenvolix.app.features.login.LoginActivity
import com.fenvolix.app.features.main.MainActivity
import com.fenvolix.fenvolix_jasmine.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.AfterClass
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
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
        val main = AppRun.logIn("vendor@shop.example", "vendorpass1", pushToken = "device-token-1")
        assertTrue(main is MainActivity)
        assertTrue(AppRun.launch() is MainActivity)
        assertTrue(server.deviceRegistrations().containsKey("device-token-1"))
    }
}
