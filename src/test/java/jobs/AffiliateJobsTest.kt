package jobs

import affiliate.leaderboard.AffiliateLeaderboardFragment
import android.app.Activity
import android.view.View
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
import stubs.server.StandInServer
import java.time.LocalDate
import java.time.LocalDateTime

/** The affiliate dashboard from the program's start, each test signed in as an affiliate with its own records. */
@RunWith(RobolectricTestRunner::class)
class AffiliateJobsTest {
    /**
     * The server is started once and shared by every test. Each test signs up under its own name
     * so the records don't collide.
     */
    companion object {
        private lateinit var server: StandInServer

        @BeforeClass @JvmStatic
        fun setUp() { server = AppRun.startServer() }

        @AfterClass @JvmStatic
        fun tearDown() = server.stop()
    }

    /**
     * Only the app is closed after each test. The server and its records live on until the class
     * ends.
     */
    @After
    fun closeApp() = AppRun.close()

    /**
     * An affiliate of the EU region ("[name]@shop.example", password "[name]pass1") with paid sales of
     * [commissions] (date to commission) through the shop of its own vendor ("[name].vendor@shop.example").
     */
    private fun affiliate(name: String, vararg commissions: Pair<LocalDateTime, Double>): stubs.server.Store.User {
        val user = server.addUser("$name@shop.example", "${name}pass1", name, "affiliate", "EU")
        val vendor = server.addUser("$name.vendor@shop.example", "vendorpass1", "$name-vendor", "vendor", "EU")
        // The vendor's shop is in EUR, which is why every amount in these tests ends in "€".
        val shop = server.addShop(vendor.id, "Shop of $name", "EUR").id
        // Each order's amount is ten times its commission, and every order is marked paid.
        commissions.forEach { (date, commission) -> server.addOrder(shop, date, commission * 10, "Ebook", "c@mail.example", user.id, commission, "paid") }
        return user
    }

    /**
     * On 1 January, jan1 is today, so both commissions fall on the same day and the year totals
     * still hold.
     */
    private val jan1 get() = LocalDate.now().withDayOfYear(1)

    /** An affiliate whose commissions are 20.00 on 1 January and 12.50 today (32.50 this year, on any day) and 7.00 on last year's last day. */
    private fun affiliateOfTheYear(name: String) =
        affiliate(name, jan1.atStartOfDay() to 20.0, LocalDateTime.now() to 12.5, jan1.minusDays(1).atTime(12, 0) to 7.0)

    /** Signs in as the affiliate [name] (see [affiliate]); the main screen opens on the affiliate dashboard. */
    private fun openDashboard(name: String): Activity {
        val main = AppRun.logIn("$name@shop.example", "${name}pass1")
        assertTrue(main is MainActivity)
        AppRun.settle(5000, until = { main.findViewById<TabLayout>(R.id.affiliateParentTabLayout)?.tabCount ?: 0 > 0 })
        return main
    }

    /** Selects the tab [title] and waits until [until] holds. */
    private fun selectTab(main: Activity, title: String, until: () -> Boolean) {
        // The first call throws NoSuchElementException when no tab has that exact title.
        val tabs = main.findViewById<TabLayout>(R.id.affiliateParentTabLayout)
        (0 until tabs.tabCount).map { tabs.getTabAt(it)!! }.first { it.text == title }.select()
        AppRun.settle(8000, until = until)
    }

    private fun texts(main: Activity) = AppRun.texts(main.window.decorView)

    /** The text shown right after [label]. */
    private fun after(texts: List<String>, label: String) = texts.getOrNull(texts.indexOf(label) + 1).takeIf { texts.contains(label) }

    /** The texts of the view [id] of [main], none while it is not there. */
    private fun textsOf(main: Activity, id: Int) = main.findViewById<View>(id)?.let { AppRun.texts(it) } ?: emptyList()

    /**
     * Picks the yearly period on the page's [selector]; the texts of the page's [yearList], latest year first,
     * once this year's row shows [total].
     */
    private fun showYears(main: Activity, selector: Int, yearList: Int, total: String): List<String> {
        // The yearly button is looked up inside the given selector, because each page has its own
        // selector with the same button ids.
        main.findViewById<View>(selector).findViewById<View>(R.id.periodSelectorYearlyRadioButton).performClick()
        val year = LocalDate.now().year.toString()
        // The list loads asynchronously. It is read only once this year's row shows the expected
        // total.
        AppRun.settle(8000, until = { after(AppRun.texts(main.findViewById(yearList)), year) == total })
        return AppRun.texts(main.findViewById(yearList))
    }

    @Test
    fun dashboardShowsTheAffiliateTabs() {
        affiliate("tabs")
        val main = openDashboard("tabs")
        val tabs = main.findViewById<TabLayout>(R.id.affiliateParentTabLayout)
        val expected = listOf("Executive", "Performance", "Leaderboard", "Earnings", "Payouts")
        // Waits for the full tab list, in order, before asserting, because tabs can be added after
        // the first one appears.
        AppRun.settle(5000, until = { (0 until tabs.tabCount).map { tabs.getTabAt(it)!!.text.toString() } == expected })
        assertEquals(expected, (0 until tabs.tabCount).map { tabs.getTabAt(it)!!.text.toString() })
    }

    @Test
    fun executiveShowsYearlyRevenueClicksAndYearChartAgainstTheGoal() {
        val user = affiliateOfTheYear("executive")
        // The clicks are recorded against the vendor that affiliate() made for this user.
        val vendor = server.user("executive.vendor@shop.example").id
        // A goal of 3,000.00 from 1 January to the year's end: the yearly goal is 3,000.00.
        server.setGoal(user.id, true, 3000.0, 30.0, "end_of_year", jan1)
        // Link clicks: 40 on 1 January and 25 today (65 this year), 100 on last year's last day.
        server.addClicks(user.id, vendor, jan1, 40)
        server.addClicks(user.id, vendor, LocalDate.now(), 25)
        // Last year's 100 clicks must not show in this year's 65.
        server.addClicks(user.id, vendor, jan1.minusDays(1), 100)
        val main = openDashboard("executive")
        val chart = main.findViewById<LineChart>(R.id.yearRevenuePerformanceChart)
        // Null until the chart has data, so the wait keeps polling instead of failing.
        val points = { chart.data?.dataSets?.getOrNull(0)?.let { p -> (0 until p.entryCount).map { p.getEntryForIndex(it).y } } }
        // The year chart: one point per month of this year, January with 20.00 (and today's 12.50 in January), this month 12.50.
        val month = LocalDate.now().monthValue
        // In April (month 4) this is [20, 0, 0, 12.5]. In January both commissions share one
        // point: [32.5].
        val months = if (month == 1) listOf(32.5f) else listOf(20f) + List(month - 2) { 0f } + 12.5f
        // The clicks goal: the yearly goal at this year's 0.50 a click (32.50 for 65 clicks), 6,000 clicks.
        val card = { textsOf(main, R.id.affiliateExecutivePageClicksGoalView) }
        // The revenue card, the clicks card and the chart load one by one: wait for all of them.
        AppRun.settle(8000, until = {
            after(texts(main), "Yearly revenue") == "32.50 €" && texts(main).contains("Goal: 3,000.00 €") &&
                after(card(), "Clicks") == "65" && card().contains("Goal: 6,000") && points() == months
        })
        assertEquals("32.50 €", after(texts(main), "Yearly revenue"))
        assertTrue(texts(main).contains("Goal: 3,000.00 €"))
        assertEquals("65", after(card(), "Clicks"))
        // The card's texts are the message, so a failure shows what the card held.
        assertTrue(card().toString(), card().contains("Goal: 6,000"))
        assertEquals(months, points())
        // Away to Earnings and back: the page, rebuilt from its saved state, loads its figures again.
        selectTab(main, "Earnings") { after(texts(main), "Earnings this year") != null }
        selectTab(main, "Executive") { after(texts(main), "Yearly revenue") == "32.50 €" }
        assertEquals("32.50 €", after(texts(main), "Yearly revenue"))
        // Checks a second figure on the rebuilt page, not just the revenue the wait already saw.
        assertTrue(textsOf(main, R.id.affiliateExecutiveRefreshLayout).contains("Daily income"))
    }

    @Test
    fun executiveWithoutGoalOffersToCreateOne() {
        // No goal is set for this affiliate.
        affiliate("nogoal", LocalDateTime.now() to 5.0)
        val main = openDashboard("nogoal")
        AppRun.settle(8000, until = { textsOf(main, R.id.affiliateExecutiveRefreshLayout).contains("Create goal") })
        val page = textsOf(main, R.id.affiliateExecutiveRefreshLayout)
        assertTrue(page.toString(), page.contains("Create goal"))
        // Catches a missing value rendered as the word "null" anywhere on the page.
        assertFalse(page.toString(), page.any { it.contains("null") })
    }

    @Test
    fun earningsShowYearTotalAndTheYearList() {
        affiliateOfTheYear("earnings")
        val main = openDashboard("earnings")
        selectTab(main, "Earnings") { after(texts(main), "Earnings this year") == "32.50 €" }
        assertEquals("32.50 €", after(texts(main), "Earnings this year"))
        // The yearly list sums the monthly intervals (yyyy/MM) the server groups the earnings by.
        val years = showYears(main, R.id.brivoBexPagePeriodSelector, R.id.brivoBexPageYearListRv, "32.50 €")
        assertEquals("32.50 €", after(years, LocalDate.now().year.toString()))
        // The 7.00 from last year's last day lands in last year's row, not this year's.
        assertEquals("7.00 €", after(years, (LocalDate.now().year - 1).toString()))
    }

    @Test
    fun earningsQuarterlyListsTheQuarters() {
        // 12.50 of commission today, 20.00 three months ago: two quarters, the latest first.
        val now = LocalDateTime.now()
        // Three months back is always exactly one quarter earlier, across a year end as well, so
        // the two rows never share a quarter label.
        affiliate("quarters", now to 12.5, now.minusMonths(3) to 20.0)
        val main = openDashboard("quarters")
        selectTab(main, "Earnings") { main.findViewById<View>(R.id.brivoBexPagePeriodSelector)?.isShown == true }
        main.findViewById<View>(R.id.brivoBexPagePeriodSelector).findViewById<View>(R.id.periodSelectorQuarterlyRadioButton).performClick()
        // May: (5 − 1) / 3 + 1 = 2, so "Q2".
        val quarter = { date: LocalDateTime -> "Q" + ((date.monthValue - 1) / 3 + 1) }
        // Reads only the first two rows. Each row is reduced to its first text (the quarter) and
        // its last (the amount).
        val rows = { main.findViewById<RecyclerView>(R.id.brivoBexPageQuarterListRv).let { rv -> (0 until 2).map { rv.getChildAt(it)?.let(AppRun::texts).orEmpty() } } }
        val expected = listOf(quarter(now) to "12.50 €", quarter(now.minusMonths(3)) to "20.00 €")
        AppRun.settle(8000, until = { rows().map { it.firstOrNull() to it.lastOrNull() } == expected })
        assertEquals(expected, rows().map { it.firstOrNull() to it.lastOrNull() })
    }

    @Test
    fun performanceShowsClicksAndPayoutsOfTheLast30Days() {
        val user = affiliate("performance")
        val vendor = server.user("performance.vendor@shop.example").id
        val today = LocalDate.now()
        // The page opens on the last 30 days: clicks 30 today and 12 ten days ago (42), payouts
        // 100.25 and 75.25 (175.50); the clicks and the payout of 45 days ago fall in the period before.
        listOf(0L to 30, 10L to 12, 45L to 100).forEach { (days, count) -> server.addClicks(user.id, vendor, today.minusDays(days), count) }
        // The 45-day payout of 1,000.00 falls before the 30-day window, so the total is 100.25 +
        // 75.25 = 175.50.
        listOf(0L to 100.25, 10L to 75.25, 45L to 1000.0).forEach { (days, amount) -> server.addPayout(user.id, today.minusDays(days), amount) }
        val main = openDashboard("performance")
        selectTab(main, "Performance") {
            textsOf(main, R.id.affiliatePerformancePageClicksView).getOrNull(1) == "42" &&
                textsOf(main, R.id.affiliatePerformancePagePayoutsView).getOrNull(1) == "175.50 €"
        }
        // Index 0 is the card's label and index 1 its value.
        assertEquals("42", textsOf(main, R.id.affiliatePerformancePageClicksView)[1])
        assertEquals("175.50 €", textsOf(main, R.id.affiliatePerformancePagePayoutsView)[1])
    }

    @Test
    fun leaderboardShowsEachAffiliateAndTheSwitchHidesMe() {
        // This month: "leader" earns 90,000.00 of commission (first of all), "me" 40.00.
        affiliate("leader", LocalDateTime.now() to 90000.0)
        // 40.00 against the leader's 90,000.00 puts "me" below "leader" in the ranking.
        val me = affiliate("me", LocalDateTime.now() to 40.0)
        val main = openDashboard("me")
        val list = { main.findViewById<RecyclerView>(R.id.affiliateLeaderboardPageRv) }
        val row = { i: Int -> list().getChildAt(i) }
        val name = { i: Int -> row(i)?.findViewById<TextView>(R.id.leaderboardRankItemUsernameTv)?.text?.toString() }
        // My own row first, with the switch (on while I am ranked); then the ranking from the top.
        selectTab(main, "Leaderboard") {
            list() != null && name(0) == "me" && name(1) == "leader" && row(0).findViewById<SwitchCompat>(R.id.leaderboardRankItemVisibleSwitch).isShown
        }
        // The row count is taken before hiding, to compare with after the refresh.
        val ranked = list().adapter!!.itemCount
        assertEquals(listOf("me", "leader"), listOf(name(0), name(1)))
        // The leader's position reads "1" even though its row sits second, under my own row.
        assertEquals("1", row(1).findViewById<TextView>(R.id.leaderboardRankItemPositionTv).text.toString())
        assertTrue(AppRun.texts(row(0)).contains("Show me on the leaderboard"))
        // Only my own row shows the visibility switch.
        assertFalse(row(1).findViewById<View>(R.id.leaderboardRankItemVisibleSwitch).isShown)
        val switch = row(0).findViewById<SwitchCompat>(R.id.leaderboardRankItemVisibleSwitch)
        assertTrue(switch.isChecked)
        // Turning the switch off must reach the server as show_on_leaderboard = false before the
        // refresh is checked.
        switch.performClick()
        AppRun.settle(3000, until = { server.dashboardSettings(me.id)["show_on_leaderboard"] == false })
        assertEquals(false, server.dashboardSettings(me.id)["show_on_leaderboard"])
        // Pulled to refresh, the ranking no longer lists me: one row less, the leader first.
        fragments((main as FragmentActivity).supportFragmentManager).filterIsInstance<AffiliateLeaderboardFragment>().single().onRefresh()
        AppRun.settle(3000, until = { list().adapter!!.itemCount == ranked - 1 && !AppRun.texts(list()).contains("me") && name(0) == "leader" })
        assertEquals(ranked - 1, list().adapter!!.itemCount)
        assertFalse(AppRun.texts(list()).contains("me"))
        assertEquals("leader", name(0))
    }

    @Test
    fun payoutsShowTheErrorStateWhenTheServerFails() {
        // A payout stored without its date makes the server's payout sums fail (HTTP 500).
        val user = affiliate("payoutfails")
        // A payout with a null date is what makes the server's payout sums fail.
        server.addPayout(user.id, null, 10.0)
        val main = openDashboard("payoutfails")
        // The expected text comes from the app's resources, so it follows any change to the
        // string.
        val error = main.getString(R.string.error_service_unavailable)
        selectTab(main, "Payouts") { texts(main).contains(error) }
        assertTrue(texts(main).contains(error))
    }

    /**
     * Walks the child fragment managers recursively, because the leaderboard page sits inside a
     * parent fragment.
     */
    private fun fragments(manager: FragmentManager): List<Fragment> =
        manager.fragments.flatMap { listOf(it) + fragments(it.childFragmentManager) }

    @Test
    fun payoutsShowYearTotalAndTheYearList() {
        // Payouts of 100.00 on 1 January and 20.25 today (120.25 this year), 500.00 on last year's last day.
        val user = affiliate("payouts")
        // 100.00 + 20.25 = 120.25 this year. The 500.00 from last year's last day belongs only to
        // last year's row.
        listOf(jan1 to 100.0, LocalDate.now() to 20.25, jan1.minusDays(1) to 500.0).forEach { (date, amount) -> server.addPayout(user.id, date, amount) }
        val main = openDashboard("payouts")
        selectTab(main, "Payouts") { after(texts(main), "Payouts this year") == "120.25 €" }
        assertEquals("120.25 €", after(texts(main), "Payouts this year"))
        val years = showYears(main, R.id.affiliatePayoutsPagePeriodSelector, R.id.affiliatePayoutsPageYearListRv, "120.25 €")
        assertEquals("120.25 €", after(years, LocalDate.now().year.toString()))
        assertEquals("500.00 €", after(years, (LocalDate.now().year - 1).toString()))
    }
}
