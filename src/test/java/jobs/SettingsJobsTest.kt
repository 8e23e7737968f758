package jobs

import android.app.Activity
import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.fenvolix.app.features.main.MainActivity
import com.fenvolix.fenvolix_jasmine.R
import com.google.android.material.bottomnavigation.BottomNavigationView
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubs.server.StandInServer

/** Settings, accounts and live-stream jobs, from the program's start against the stand-in server. */
@RunWith(RobolectricTestRunner::class)
class SettingsJobsTest {
    companion object {
        private lateinit var server: StandInServer

        @BeforeClass @JvmStatic
        fun setUp() { server = AppRun.startServer() }

        @AfterClass @JvmStatic
        fun tearDown() = server.stop()
    }

    private val token = "device-token-settings"

    @After
    fun closeApp() = AppRun.close()

    /**
     * Logs in through the login screen and opens the main screen it leads to, as a notification
     * tap opens it (on the live-stream page), so the dashboard pages of other parts stay unopened.
     */
    private fun logIn(email: String, password: String): MainActivity {
        AppRun.givePushToken(token)
        val login = AppRun.launch()
        login.findViewById<View>(R.id.buttonEU).performClick()
        AppRun.settle(until = { login.findViewById<EditText>(R.id.loginEmailEt) != null })
        login.findViewById<EditText>(R.id.loginEmailEt).setText(email)
        login.findViewById<EditText>(R.id.loginPasswordEt).setText(password)
        AppRun.settle(200)
        login.findViewById<TextView>(R.id.loginSignInBt).performClick()
        AppRun.settle(5000, until = { shadowOf(login).peekNextStartedActivity() != null })
        return AppRun.launch(shadowOf(login).nextStartedActivity.putExtra("FROM_NOTIFICATION", true)) as MainActivity
    }

    /** Picks a bottom-navigation page and lets its content load. */
    private fun openPage(main: Activity, page: Int, until: () -> Boolean): View {
        main.findViewById<BottomNavigationView>(R.id.mainBottomNv).selectedItemId = page
        AppRun.settle(5000, until)
        return main.window.decorView
    }

    @Test
    fun settingsPageShowsTheCurrentAccount() {
        val main = logIn("vendor@shop.example", "vendorpass1")
        val screen = openPage(main, R.id.page_settings) { main.findViewById<TextView>(R.id.userNameTv)?.text?.isNotEmpty() == true }
        assertEquals("Vera Vendor", main.findViewById<TextView>(R.id.userNameTv).text.toString())
        assertTrue(screen.findViewById<View>(R.id.removeBtn).isShown)
    }

    @Test
    fun liveStreamListsTheStoredNotificationsNewestFirst() {
        val vendor = server.user("vendor@shop.example")
        server.addNotification(vendor.id, "New sale", "Blue mug sold for 12.50")
        Thread.sleep(1100)
        server.addNotification(vendor.id, "Refund", "Red mug refunded")
        val main = logIn("vendor@shop.example", "vendorpass1")
        val screen = openPage(main, R.id.page_live_stream) { AppRun.texts(main.window.decorView).contains("Refund") }
        val texts = AppRun.texts(screen.findViewById(R.id.liveStreamRecyclerView))
        assertEquals(listOf("Refund", "Red mug refunded", "New sale", "Blue mug sold for 12.50"), texts.filter { !it.first().isDigit() })
    }

    @Test
    fun liveStreamWithoutNotificationsShowsTheEmptyState() {
        val main = logIn("noshop@shop.example", "noshoppass1")
        val screen = openPage(main, R.id.page_live_stream) { main.findViewById<View>(R.id.emptyDataLinearLayout)?.isShown == true }
        assertTrue(screen.findViewById<View>(R.id.emptyDataLinearLayout).isShown)
        assertEquals(0, screen.findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.liveStreamRecyclerView).adapter!!.itemCount)
    }
}
