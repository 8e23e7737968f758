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
import java.time.LocalDateTime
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

    /** Selects the tab [title] and waits until [until] holds. */
    private fun selectTab(main: Activity, title: String, until: () -> Boolean) {
        val tabs = main.findViewById<TabLayout>(R.id.affiliateParentTabLayout)
        (0 until tabs.tabCount).map { tabs.getTabAt(it)!! }.first { it.text == title }.select()
        AppRun.settle(8000, until = until)
    }

    private fun texts(main: Activity) = AppRun.texts(main.window.decorView)

    /** The text shown right after [label]. */
    private fun after(texts: List<String>, label: String) = texts.getOrNull(texts.indexOf(label) + 1).takeIf { texts.contains(label) }

    /** The texts of the view [id] of [main], none while it is not there. */
    private fun textsOf(main: Activity, id: Int) = main.findViewById<View>(id)?.let { AppRun.texts(it) } ?: emptyList()

    private fun euros(amount: Double) = String.format(Locale.US, "%,.2f €", amount)

    private val affiliate get() = server.user("affiliate@shop.example")

    private fun paidThisYear() = server.store().orders
        .filter { it.affiliateId == affiliate.id && it.status == "paid" && it.date.year == LocalDate.now().year }

    /** The affiliate's commission on paid sales this year, what every "this year" revenue figure sums. */
    private fun commissionThisYear() = paidThisYear().sumOf { it.commission }

    private fun cents(amount: Double) = Math.round(amount * 100)

    /**
     * Picks the yearly period on the page's [selector]; the texts of the page's [yearList], latest year first,
     * once this year's row shows [total].
     */
    private fun showYears(main: Activity, selector: Int, yearList: Int, total: String): List<String> {
        main.findViewById<View>(selector).findViewById<View>(R.id.periodSelectorYearlyRadioButton).performClick()
        val year = LocalDate.now().year.toString()
        AppRun.settle(8000, until = { after(AppRun.texts(main.findViewById(yearList)), year) == total })
        return AppRun.texts(main.findViewById(yearList))
    }

    @Test
    fun j28DashboardShowsTheUsersAffiliateTabs() {
        val main = openDashboard()
        val tabs = main.findViewById<TabLayout>(R.id.affiliateParentTabLayout)
        val expected = listOf(R.string.affiliate_tab_executive, R.string.affiliate_tab_performance, R.string.affiliate_tab_leaderboard,
            R.string.affiliate_tab_earnings, R.string.affiliate_tab_payouts).map { main.getString(it) }
        AppRun.settle(5000, until = { (0 until tabs.tabCount).map { tabs.getTabAt(it)!!.text.toString() } == expected })
        val titles = (0 until tabs.tabCount).map { tabs.getTabAt(it)!!.text.toString() }
        assertEquals(expected, titles)
    }

    @Test
    fun j29ExecutiveShowsYearlyRevenueClicksAndYearChartAgainstTheGoal() {
        val main = openDashboard()
        val chart = main.findViewById<LineChart>(R.id.yearRevenuePerformanceChart)
        val goal = server.store().goal(affiliate.id, true)
        val yearlyGoal = goal.amount * LocalDate.now().lengthOfYear() /
            (java.time.temporal.ChronoUnit.DAYS.between(goal.timePeriodStart, goal.timePeriodStart.plusYears(1)).toDouble())
        // Link clicks this year against the clicks goal: the yearly goal over this year's earnings per click.
        val clicks = server.store().clicks.filter { it.affiliateId == affiliate.id && it.date.year == LocalDate.now().year }.sumOf { it.count }
        val clicksGoal = Math.round(Math.round(yearlyGoal * 100) / 100.0 / (commissionThisYear() / clicks))
        // The year chart: one point per month of this year, its commission.
        val months = (1..LocalDate.now().monthValue).map { m -> cents(paidThisYear().filter { it.date.monthValue == m }.sumOf { it.commission }) }
        // The revenue card, the clicks card and the chart load one by one: wait for all of them.
        AppRun.settle(8000, until = {
            val card = textsOf(main, R.id.affiliateExecutivePageClicksGoalView)
            after(texts(main), "Yearly revenue") == euros(commissionThisYear()) && texts(main).contains("Goal: " + euros(yearlyGoal)) &&
                after(card, "Clicks") == String.format(Locale.US, "%,d", clicks) && card.contains(String.format(Locale.US, "Goal: %,d", clicksGoal)) &&
                chart.data?.dataSets?.getOrNull(0)?.let { p -> (0 until p.entryCount).map { cents(p.getEntryForIndex(it).y.toDouble()) } } == months
        })
        val shown = texts(main)
        assertEquals(euros(commissionThisYear()), after(shown, "Yearly revenue"))
        assertTrue(shown.contains("Goal: " + euros(yearlyGoal)))
        val card = AppRun.texts(main.findViewById(R.id.affiliateExecutivePageClicksGoalView))
        assertEquals(String.format(Locale.US, "%,d", clicks), after(card, "Clicks"))
        assertTrue(card.contains(String.format(Locale.US, "Goal: %,d", clicksGoal)))
        val points = chart.data.dataSets[0]
        assertEquals(months, (0 until points.entryCount).map { cents(points.getEntryForIndex(it).y.toDouble()) })
        // Away to Earnings and back: the page, rebuilt from its saved state, loads its figures again.
        selectTab(main, main.getString(R.string.affiliate_tab_earnings)) { after(texts(main), "Earnings this year") != null }
        selectTab(main, main.getString(R.string.affiliate_tab_executive)) { after(texts(main), "Yearly revenue") == euros(commissionThisYear()) }
        assertEquals(euros(commissionThisYear()), after(texts(main), "Yearly revenue"))
        assertTrue(textsOf(main, R.id.affiliateExecutiveRefreshLayout).contains("Daily income"))
    }

    /** An affiliate of the EU region with sales of [commissions] (date to commission) through a vendor's shop. */
    private fun affiliateWithSales(name: String, commissions: Map<LocalDateTime, Double>): stubs.server.Store.User {
        val user = server.addUser("$name@shop.example", "${name}pass1", name, "affiliate", "EU")
        val vendor = server.addUser("$name.vendor@shop.example", "vendorpass1", "$name-vendor", "vendor", "EU")
        val shop = server.addShop(vendor.id, "Shop of $name", "EUR").id
        commissions.forEach { (date, commission) -> server.addOrder(shop, date, commission * 10, "Ebook", "c@mail.example", user.id, commission, "paid") }
        return user
    }

    @Test
    fun j29ExecutiveWithoutGoalOffersToCreateOne() {
        affiliateWithSales("nogoal", mapOf(LocalDateTime.now() to 5.0))
        val main = AppRun.logIn("nogoal@shop.example", "nogoalpass1")
        AppRun.settle(8000, until = { textsOf(main, R.id.affiliateExecutiveRefreshLayout).contains("Create goal") })
        val page = textsOf(main, R.id.affiliateExecutiveRefreshLayout)
        assertTrue(page.toString(), page.contains("Create goal"))
        assertFalse(page.toString(), page.any { it.contains("null") })
    }

    @Test
    fun j30EarningsShowYearTotalAndTheYearInterval() {
        val main = openDashboard()
        selectTab(main, main.getString(R.string.affiliate_tab_earnings)) { after(texts(main), "Earnings this year") == euros(commissionThisYear()) }
        assertEquals(euros(commissionThisYear()), after(texts(main), "Earnings this year"))
        // The yearly list sums the monthly intervals (yyyy/MM) the server groups the earnings by.
        val years = showYears(main, R.id.brivoBexPagePeriodSelector, R.id.brivoBexPageYearListRv, euros(commissionThisYear()))
        assertEquals(euros(commissionThisYear()), after(years, LocalDate.now().year.toString()))
    }

    @Test
    fun j30EarningsQuarterlyListsTheQuarters() {
        // 12.50 of commission today, 20.00 three months ago: two quarters, the latest first.
        val now = LocalDateTime.now()
        affiliateWithSales("quarters", mapOf(now to 12.5, now.minusMonths(3) to 20.0))
        val main = AppRun.logIn("quarters@shop.example", "quarterspass1")
        AppRun.settle(5000, until = { main.findViewById<TabLayout>(R.id.affiliateParentTabLayout)?.tabCount ?: 0 > 0 })
        selectTab(main, main.getString(R.string.affiliate_tab_earnings)) { main.findViewById<View>(R.id.brivoBexPagePeriodSelector)?.isShown == true }
        main.findViewById<View>(R.id.brivoBexPagePeriodSelector).findViewById<View>(R.id.periodSelectorQuarterlyRadioButton).performClick()
        val quarter = { date: LocalDateTime -> "Q" + ((date.monthValue - 1) / 3 + 1) }
        val rows = { main.findViewById<RecyclerView>(R.id.brivoBexPageQuarterListRv).let { rv -> (0 until 2).map { rv.getChildAt(it)?.let(AppRun::texts).orEmpty() } } }
        val expected = listOf(quarter(now) to "12.50 €", quarter(now.minusMonths(3)) to "20.00 €")
        AppRun.settle(8000, until = { rows().map { it.firstOrNull() to it.lastOrNull() } == expected })
        assertEquals(expected, rows().map { it.firstOrNull() to it.lastOrNull() })
    }

    @Test
    fun j31PerformanceShowsClicksAndPayoutsOfThePeriod() {
        val main = openDashboard()
        // The page opens on the last 30 days (today included), against the 31 days before.
        val start = LocalDate.now().minusDays(30)
        val clicks = server.store().clicks.filter { it.affiliateId == affiliate.id && !it.date.isBefore(start) }.sumOf { it.count }
        val payouts = server.store().payouts.filter { it.userId == affiliate.id && !it.date.isBefore(start) }.sumOf { it.amount }
        selectTab(main, main.getString(R.string.affiliate_tab_performance)) {
            textsOf(main, R.id.affiliatePerformancePageClicksView).getOrNull(1) == clicks.toString() &&
                textsOf(main, R.id.affiliatePerformancePagePayoutsView).getOrNull(1) == euros(payouts)
        }
        assertEquals(clicks.toString(), AppRun.texts(main.findViewById(R.id.affiliatePerformancePageClicksView))[1])
        assertEquals(euros(payouts), AppRun.texts(main.findViewById(R.id.affiliatePerformancePagePayoutsView))[1])
    }

    @Test
    fun j32LeaderboardShowsEachAffiliateAndTheSwitchHidesMe() {
        // This month: "leader" earns 90,000.00 of commission (first of all), "me" 40.00.
        affiliateWithSales("leader", mapOf(LocalDateTime.now() to 90000.0))
        val me = affiliateWithSales("me", mapOf(LocalDateTime.now() to 40.0))
        val main = AppRun.logIn("me@shop.example", "mepass1")
        val ranked = server.store().users.count { it.role == "affiliate" }
        AppRun.settle(5000, until = { main.findViewById<TabLayout>(R.id.affiliateParentTabLayout)?.tabCount ?: 0 > 0 })
        val list = { main.findViewById<RecyclerView>(R.id.affiliateLeaderboardPageRv) }
        val row = { i: Int -> list().getChildAt(i) }
        val name = { i: Int -> row(i)?.findViewById<TextView>(R.id.leaderboardRankItemUsernameTv)?.text?.toString() }
        // My own row first, with the switch (on while I am ranked); then the ranking from the top.
        selectTab(main, main.getString(R.string.affiliate_tab_leaderboard)) {
            list()?.adapter?.itemCount == ranked && name(0) == "me" && name(1) == "leader" &&
                row(0).findViewById<SwitchCompat>(R.id.leaderboardRankItemVisibleSwitch).isShown
        }
        assertEquals(ranked, list().adapter!!.itemCount)
        assertEquals(listOf("me", "leader"), listOf(name(0), name(1)))
        assertEquals("1", row(1).findViewById<TextView>(R.id.leaderboardRankItemPositionTv).text.toString())
        assertTrue(AppRun.texts(row(0)).contains("Show me on the leaderboard"))
        assertFalse(row(1).findViewById<View>(R.id.leaderboardRankItemVisibleSwitch).isShown)
        val switch = row(0).findViewById<SwitchCompat>(R.id.leaderboardRankItemVisibleSwitch)
        assertTrue(switch.isChecked)
        switch.performClick()
        AppRun.settle(3000, until = { server.dashboardSettings(me.id)["show_on_leaderboard"] == false })
        assertEquals(false, server.dashboardSettings(me.id)["show_on_leaderboard"])
        // Pulled to refresh, the ranking no longer lists me.
        fragments((main as FragmentActivity).supportFragmentManager).filterIsInstance<AffiliateLeaderboardFragment>().single().onRefresh()
        AppRun.settle(3000, until = { list().adapter!!.itemCount == ranked - 1 && !AppRun.texts(list()).contains("me") })
        assertEquals(ranked - 1, list().adapter!!.itemCount)
        assertFalse(AppRun.texts(list()).contains("me"))
    }

    @Test
    fun j33PayoutsShowTheErrorStateWhenTheServerFails() {
        // A payout stored without its date makes the server's payout sums fail (HTTP 500).
        server.addPayout(affiliate.id, null, 10.0)
        try {
            val main = openDashboard()
            val error = main.getString(R.string.error_service_unavailable)
            selectTab(main, main.getString(R.string.affiliate_tab_payouts)) { texts(main).contains(error) }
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
        val paid = server.store().payouts.filter { it.userId == affiliate.id && it.date.year == LocalDate.now().year }.sumOf { it.amount }
        selectTab(main, main.getString(R.string.affiliate_tab_payouts)) { after(texts(main), "Payouts this year") == euros(paid) }
        assertEquals(euros(paid), after(texts(main), "Payouts this year"))
        val years = showYears(main, R.id.affiliatePayoutsPagePeriodSelector, R.id.affiliatePayoutsPageYearListRv, euros(paid))
        assertEquals(euros(paid), after(years, LocalDate.now().year.toString()))
    }
}
