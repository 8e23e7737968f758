package jobs

import affiliate.leaderboard.AffiliateLeaderboardFragment
import android.app.Activity
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView
import com.fenvolix.app.features.main.MainActivity
import com.fenvolix.fenvolix_jasmine.R
import com.github.mikephil.charting.charts.LineChart
import com.google.android.material.tabs.TabLayout
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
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

    private fun paidThisYear() = server.store().orders
        .filter { it.affiliateId == affiliate.id && it.status == "paid" && it.date.year == LocalDate.now().year }

    /** The affiliate's commission on paid sales this year, what every "this year" revenue figure sums. */
    private fun commissionThisYear() = paidThisYear().sumOf { it.commission }

    private fun cents(amount: Double) = Math.round(amount * 100)

    /** Picks the yearly period on the page's [selector]; the texts of the page's [yearList], latest year first. */
    private fun showYears(main: Activity, selector: Int, yearList: Int): List<String> {
        main.findViewById<View>(selector).findViewById<View>(R.id.periodSelectorYearlyRadioButton).performClick()
        val year = LocalDate.now().year.toString()
        AppRun.settle(8000, until = { AppRun.texts(main.findViewById(yearList)).contains(year) })
        return AppRun.texts(main.findViewById(yearList))
    }

    @Test
    fun j28DashboardShowsTheUsersAffiliateTabs() {
        val main = openDashboard()
        val tabs = main.findViewById<TabLayout>(R.id.affiliateParentTabLayout)
        val titles = (0 until tabs.tabCount).map { tabs.getTabAt(it)!!.text.toString() }
        assertEquals(listOf(R.string.affiliate_tab_executive, R.string.affiliate_tab_performance, R.string.affiliate_tab_leaderboard,
            R.string.affiliate_tab_earnings, R.string.affiliate_tab_payouts).map { main.getString(it) }, titles)
    }

    @Test
    fun j29ExecutiveShowsYearlyRevenueClicksAndYearChartAgainstTheGoal() {
        val main = openDashboard()
        val chart = main.findViewById<LineChart>(R.id.yearRevenuePerformanceChart)
        AppRun.settle(3000, until = { chart.data != null })
        val shown = texts(main)
        val goal = server.store().goal(affiliate.id, true)
        val yearlyGoal = goal.amount * LocalDate.now().lengthOfYear() /
            (java.time.temporal.ChronoUnit.DAYS.between(goal.timePeriodStart, goal.timePeriodStart.plusYears(1)).toDouble())
        assertEquals(euros(commissionThisYear()), after(shown, "Yearly revenue"))
        assertTrue(shown.contains("Goal: " + euros(yearlyGoal)))
        // Link clicks this year against the clicks goal: the yearly goal over this year's earnings per click.
        val clicks = server.store().clicks.filter { it.affiliateId == affiliate.id && it.date.year == LocalDate.now().year }.sumOf { it.count }
        val clicksGoal = Math.round(Math.round(yearlyGoal * 100) / 100.0 / (commissionThisYear() / clicks))
        val card = AppRun.texts(main.findViewById(R.id.affiliateExecutivePageClicksGoalView))
        assertEquals(String.format(Locale.US, "%,d", clicks), after(card, "Clicks"))
        assertTrue(card.contains(String.format(Locale.US, "Goal: %,d", clicksGoal)))
        // The year chart: one point per month of this year, its commission.
        val months = (1..LocalDate.now().monthValue).map { m -> cents(paidThisYear().filter { it.date.monthValue == m }.sumOf { it.commission }) }
        val points = chart.data.dataSets[0]
        assertEquals(months, (0 until points.entryCount).map { cents(points.getEntryForIndex(it).y.toDouble()) })
    }

    @Test
    fun j30EarningsShowYearTotalAndTheYearInterval() {
        val main = openDashboard()
        selectTab(main, main.getString(R.string.affiliate_tab_earnings))
        assertEquals(euros(commissionThisYear()), after(texts(main), "Earnings this year"))
        // The yearly list sums the monthly intervals (yyyy/MM) the server groups the earnings by.
        val years = showYears(main, R.id.brivoBexPagePeriodSelector, R.id.brivoBexPageYearListRv)
        assertEquals(euros(commissionThisYear()), after(years, LocalDate.now().year.toString()))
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
        val ranked = server.store().users.count { it.role == "affiliate" }
        assertEquals(ranked, list.adapter!!.itemCount)
        // The switch sits on the current player's row, on while the user is ranked.
        val switch = list.getChildAt(0).findViewById<SwitchCompat>(R.id.leaderboardRankItemVisibleSwitch)
        assertTrue(switch.isChecked)
        switch.performClick()
        AppRun.settle(3000, until = { server.dashboardSettings(affiliate.id)["show_on_leaderboard"] == false })
        assertEquals(false, server.dashboardSettings(affiliate.id)["show_on_leaderboard"])
        // Pulled to refresh, the ranking no longer lists the user.
        fragments((main as FragmentActivity).supportFragmentManager).filterIsInstance<AffiliateLeaderboardFragment>().single().onRefresh()
        AppRun.settle(3000, until = { list.adapter!!.itemCount == ranked - 1 })
        assertEquals(ranked - 1, list.adapter!!.itemCount)
        assertFalse(AppRun.texts(list).contains(affiliate.username))
    }

    @Test
    fun j33PayoutsShowTheErrorStateWhenTheServerFails() {
        // A payout stored without its date makes the server's payout sums fail (HTTP 500).
        server.addPayout(affiliate.id, null, 10.0)
        try {
            val main = openDashboard()
            selectTab(main, main.getString(R.string.affiliate_tab_payouts))
            val error = main.getString(R.string.error_service_unavailable)
            AppRun.settle(3000, until = { texts(main).contains(error) })
            assertTrue(texts(main).contains(error))
        } finally {
            server.store().payouts.removeIf { it.date == null }
        }
    }

    private fun fragments(manager: FragmentManager): List<Fragment> =
        manager.fragments.flatMap { listOf(it) + fragments(it.childFragmentManager) }

    @Test
    fun j33PayoutsShowYearTotal() {
        val main = openDashboard()
        selectTab(main, main.getString(R.string.affiliate_tab_payouts))
        val paid = server.store().payouts.filter { it.userId == affiliate.id && it.date.year == LocalDate.now().year }.sumOf { it.amount }
        assertEquals(euros(paid), after(texts(main), "Payouts this year"))
        val years = showYears(main, R.id.affiliatePayoutsPagePeriodSelector, R.id.affiliatePayoutsPageYearListRv)
        assertEquals(euros(paid), after(years, LocalDate.now().year.toString()))
    }
}
