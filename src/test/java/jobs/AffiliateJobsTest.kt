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
import java.time.LocalDate
import java.util.Locale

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

    /** The text shown right after [label]. */
    private fun after(texts: List<String>, label: String) = texts[texts.indexOf(label) + 1]

    private fun euros(amount: Double) = String.format(Locale.US, "%,.2f €", amount)

    private val affiliate get() = server.user("affiliate@shop.example")

    /** The affiliate's commission on paid sales this year, what every "this year" revenue figure sums. */
    private fun commissionThisYear() = server.store().orders
        .filter { it.affiliateId == affiliate.id && it.status == "paid" && it.date.year == LocalDate.now().year }
        .sumOf { it.commission }

    @Test
    fun j28DashboardShowsTheUsersAffiliateTabs() {
        val main = openDashboard()
        val tabs = main.findViewById<TabLayout>(R.id.affiliateParentTabLayout)
        val titles = (0 until tabs.tabCount).map { tabs.getTabAt(it)!!.text.toString() }
        assertEquals(listOf(R.string.affiliate_tab_executive, R.string.affiliate_tab_performance, R.string.affiliate_tab_leaderboard,
            R.string.affiliate_tab_earnings, R.string.affiliate_tab_payouts).map { main.getString(it) }, titles)
    }

    @Test
    fun j29ExecutiveShowsYearlyRevenueAgainstTheGoal() {
        val main = openDashboard()
        val shown = texts(main)
        val goal = server.store().goal(affiliate.id, true)
        assertEquals(euros(commissionThisYear()), after(shown, "Yearly revenue"))
        assertTrue(shown.contains("Goal: " + euros(goal.amount * LocalDate.now().lengthOfYear() /
            (java.time.temporal.ChronoUnit.DAYS.between(goal.timePeriodStart, goal.timePeriodStart.plusYears(1)).toDouble()))))
    }

    @Test
    fun j30EarningsShowYearTotal() {
        val main = openDashboard()
        selectTab(main, main.getString(R.string.affiliate_tab_earnings))
        assertEquals(euros(commissionThisYear()), after(texts(main), "Earnings this year"))
    }

    @Test
    fun j31PerformanceShowsClicksAndPayoutsOfThePeriod() {
        val main = openDashboard()
        selectTab(main, main.getString(R.string.affiliate_tab_performance))
        // The page opens on the last 30 days (today included), against the 31 days before.
        val start = LocalDate.now().minusDays(30)
        val clicks = server.store().clicks.filter { it.affiliateId == affiliate.id && !it.date.isBefore(start) }.sumOf { it.count }
        val payouts = server.store().payouts.filter { it.userId == affiliate.id && !it.date.isBefore(start) }.sumOf { it.amount }
        assertEquals(clicks.toString(), AppRun.texts(main.findViewById(R.id.affiliatePerformancePageClicksView))[1])
        assertEquals(euros(payouts), AppRun.texts(main.findViewById(R.id.affiliatePerformancePagePayoutsView))[1])
    }

    @Test
    fun j32SwitchHidesMeFromTheLeaderboard() {
        val main = openDashboard()
        selectTab(main, main.getString(R.string.affiliate_tab_leaderboard))
        val list = main.findViewById<RecyclerView>(R.id.affiliateLeaderboardPageRv)
        assertEquals(server.store().users.count { it.role == "affiliate" }, list.adapter!!.itemCount)
        val switch = list.getChildAt(0).findViewById<SwitchCompat>(R.id.leaderboardRankItemVisibleSwitch)
        if (!switch.isChecked) switch.performClick()
        switch.performClick()
        AppRun.settle(3000, until = { server.dashboardSettings(affiliate.id)["show_on_leaderboard"] == false })
        assertEquals(false, server.dashboardSettings(affiliate.id)["show_on_leaderboard"])
    }

    @Test
    fun j33PayoutsShowYearTotal() {
        val main = openDashboard()
        selectTab(main, main.getString(R.string.affiliate_tab_payouts))
        val paid = server.store().payouts.filter { it.userId == affiliate.id && it.date.year == LocalDate.now().year }.sumOf { it.amount }
        assertEquals(euros(paid), after(texts(main), "Payouts this year"))
    }
}
