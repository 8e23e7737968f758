package jobs

import android.app.Activity
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import androidx.recyclerview.widget.RecyclerView
import com.fenvolix.app.features.main.MainActivity
import com.fenvolix.fenvolix_jasmine.R
import com.google.android.material.tabs.TabLayout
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

/** Affiliate dashboard jobs (J28-J33) from the program's start, signed in as the seed's affiliate. */
@RunWith(RobolectricTestRunner::class)
class AffiliateJobsTest {
    companion object {
        private lateinit var server: StandInServer

        @BeforeClass @JvmStatic
        fun setUp() { server = AppRun.startServer() }

        @AfterClass @JvmStatic
        fun tearDown() = server.stop()
    }

    @After
    fun closeApp() = AppRun.close()

    /** Signs in through the login screen; the main screen opens on the affiliate dashboard. */
    private fun openDashboard(): Activity {
        val main = AppRun.logIn("affiliate@shop.example", "affiliatepass1")
        assertTrue(main is MainActivity)
        AppRun.settle(5000, until = { main.findViewById<TabLayout>(R.id.affiliateParentTabLayout)?.tabCount ?: 0 > 0 })
        AppRun.settle(1500)
        return main
    }

    private fun selectTab(main: Activity, title: String) {
        val tabs = main.findViewById<TabLayout>(R.id.affiliateParentTabLayout)
        (0 until tabs.tabCount).map { tabs.getTabAt(it)!! }.first { it.text == title }.select()
        AppRun.settle(3000)
    }

    private fun texts(main: Activity) = AppRun.texts(main.window.decorView)

    @Test
    fun dashboardShowsTheAffiliateTabs() {
        val main = openDashboard()
        val tabs = main.findViewById<TabLayout>(R.id.affiliateParentTabLayout)
        val titles = (0 until tabs.tabCount).map { tabs.getTabAt(it)!!.text.toString() }
        println("TABS " + titles)
        println("TEXTS " + texts(main))
        assertEquals(listOf(R.string.affiliate_tab_executive, R.string.affiliate_tab_performance, R.string.affiliate_tab_leaderboard,
            R.string.affiliate_tab_earnings, R.string.affiliate_tab_payouts).map { main.getString(it) }, titles)
    }

    @Test
    fun dump() {
        val main = openDashboard()
        for (t in listOf(R.string.affiliate_tab_performance, R.string.affiliate_tab_leaderboard, R.string.affiliate_tab_earnings, R.string.affiliate_tab_payouts)) {
            selectTab(main, main.getString(t))
            println("TEXTS " + main.getString(t) + " " + texts(main))
        }
    }
}
