package start

import android.content.Context
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import app.kpi2.User
import app.storage.AccountStore
import com.fenvolix.app.App
import com.fenvolix.app.features.login.LoginActivity
import com.fenvolix.app.features.main.MainActivity
import com.fenvolix.app.features.splash.SplashActivity
import com.google.gson.Gson
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubs.server.StandInServer

/** The launcher's routes through the App's own graph, against the stand-in server. */
@RunWith(RobolectricTestRunner::class)
class StartRoutesTest {

    companion object {
        private var server: StandInServer? = null

        @BeforeClass @JvmStatic
        fun startServer() {
            FakeAndroidKeyStore.install()
            server = StandInServer.start().also { System.setProperty("api.base.url", it.baseUrl()) }
        }

        @AfterClass @JvmStatic
        fun stopServer() {
            server?.stop()
        }
    }

    /** Opens the splash screen and waits up to five seconds for the screen it starts. */
    private fun routeFromSplash(): String? {
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        val end = System.currentTimeMillis() + 5000
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            shadowOf(splash).nextStartedActivity?.let { return it.component?.className }
            Thread.sleep(50)
        }
        return null
    }

    @Test
    fun withNoStoredUserTheSplashOpensLogin() {
        assertEquals(LoginActivity::class.java.name, routeFromSplash())
    }

    @Test
    fun withOneStoredUserTheSplashOpensMain() {
        val app = ApplicationProvider.getApplicationContext<App>()
        AccountStore(app, app.getSharedPreferences("unused", Context.MODE_PRIVATE), Gson())
            .saveUsers(mutableListOf(User("token", "refresh-token", "vendor@shop.example")))
        assertEquals(MainActivity::class.java.name, routeFromSplash())
    }
}
