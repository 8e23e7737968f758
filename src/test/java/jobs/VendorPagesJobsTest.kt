package jobs

import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import app.analytics.CustomersPage
import app.earnings.EarningsPageFragment
import app.sales.SalesPageFragment
import affiliate.dashboard.AffiliatesPageFragment
import app.analytics.subscriptions.SubscriptionProductsFragment
import com.fenvolix.app.features.main.MainActivity
import com.fenvolix.app.features.main.pages.common.days.DaysListActivity
import com.fenvolix.fenvolix_jasmine.R
import com.google.android.material.tabs.TabLayout
import dashboard.VendorDashboardFragment
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import payouts.PayoutsPageFragment
import stubs.server.StandInServer
import java.time.LocalDate
import java.time.LocalDateTime
import java.time.format.TextStyle
import java.util.Locale

/**
 * The vendor dashboard's analytics tabs (subscriptions, sales, customers, affiliates, earnings,
 * payouts, days list) from the program's start: each test stores the records of a vendor of its
 * own in the server, logs that vendor in through the login screen and taps the dashboard's tab.
 */
@RunWith(RobolectricTestRunner::class)
class VendorPagesJobsTest {
    companion object {
        private lateinit var server: StandInServer

        @BeforeClass @JvmStatic
        fun setUp() { server = AppRun.startServer() }

        @AfterClass @JvmStatic
        fun tearDown() = server.stop()
    }

    @After
    fun closeApp() = AppRun.close()

    /**
     * A fixed hour of the day, so records dated today, yesterday or four months back fall inside
     * those days whenever the test runs.
     */
    private val today: LocalDateTime = LocalDate.now().atTime(10, 0)
    /** Within the last year but not the last month (the pages' periods run back from today). */
    private val monthsAgo: LocalDateTime = today.minusMonths(4)
    /**
     * English full names, because the tests look these names up among the texts the pages show.
     */
    private fun monthName(date: LocalDateTime) = date.month.getDisplayName(TextStyle.FULL, Locale.ENGLISH)
    private val thisMonth = monthName(today)

    /** A vendor with one shop; returns the shop id. */
    private fun vendor(email: String): Int {
        val user = server.addUser(email, "pagespass1", email.substringBefore('@'), "vendor", "EU")
        return server.addShop(user.id, "Shop of $email", "EUR").id
    }

    private fun logIn(email: String) = AppRun.logIn(email, "pagespass1") as MainActivity

    /** Taps the dashboard's tab [title] and waits until [until] holds on the texts of its page, a [T]. */
    private inline fun <reified T : Fragment> open(main: MainActivity, title: String, crossinline until: (List<String>) -> Boolean): T {
        // The dashboard is looked up again on every call and must have a view, so a dashboard
        // rebuilt while settling is still found.
        val dashboard = { main.supportFragmentManager.fragments.filterIsInstance<VendorDashboardFragment>().firstOrNull { it.view != null } }
        val tab = { dashboard()?.requireView()?.findViewById<TabLayout>(R.id.vendorTabLayout)?.let { t -> (0 until t.tabCount).map { t.getTabAt(it)!! }.firstOrNull { it.text == title } } }
        AppRun.settle(5000, until = { tab() != null })
        tab()!!.select()
        // Only the visible page of type T counts, even if more than one is attached.
        val page = { dashboard()!!.childFragmentManager.fragments.filterIsInstance<T>().firstOrNull { it.view?.isShown == true } }
        AppRun.settle(8000, until = { page()?.let { until(texts(it)) } == true })
        // On failure, the message lists every text in the window to show what the tab displayed
        // instead.
        return page() ?: error("the $title tab shows ${AppRun.texts(main.window.decorView)}")
    }

    /**
     * Clicks the period button, then waits until the page's texts meet [until], and returns those
     * texts.
     */
    private fun choose(page: Fragment, periodId: Int, until: (List<String>) -> Boolean): List<String> {
        page.requireView().findViewById<View>(periodId).performClick()
        AppRun.settle(8000, until = { until(texts(page)) })
        return texts(page)
    }

    /** The text shown right after [label]: a figure's current value. */
    private fun List<String>.after(label: String): String? = getOrNull(indexOf(label) + 1)

    /** The amount of the newest row of [month] in a month list (after its name, and its year where the year changes). */
    private fun List<String>.amountOf(month: String): String? = if (month in this) drop(indexOf(month)).firstOrNull { it.endsWith(" €") } else null

    /** An affiliate's or a product's row: the name and the two texts after it. */
    private fun row(texts: List<String>, name: String): List<String> = texts.dropWhile { it != name }.take(3)

    /** The texts [page] shows, laid out at a phone's size so its lists bind their rows. */
    private fun texts(page: Fragment): List<String> = AppRun.laidOut(page.requireView())

    @Test
    fun salesTabShowsAverageOrderUnitsSoldAndRefunded() {
        val shop = vendor("sales@shop.example")
        server.addOrder(shop, today, 100.0, "Course A", "c1", null, 0.0, "paid")
        server.addOrder(shop, today, 50.0, "Book B", "c2", null, 0.0, "paid")
        server.addOrder(shop, today, 30.0, "Book B", "c3", null, 0.0, "refunded")
        server.addOrder(shop, monthsAgo, 300.0, "Course A", "c4", null, 0.0, "paid")
        val page = open<SalesPageFragment>(logIn("sales@shop.example"), "Sales") {
            // Only today's two paid orders count: (100 + 50) / 2 = 75 average. The refunded order
            // adds one refunded unit, and Book B's share is 50 / 150 = 33.33%.
            it.after("Average order value") == "75.00 €" && it.after("Units sold") == "2" && it.after("Units refunded / denied") == "1" && row(it, "Book B") == listOf("Book B", "50.00 €", "33.33%")
        }
        val month = texts(page)
        // Each card holds the one layout its figures are bound to.
        assertEquals(1, page.requireView().findViewById<android.view.ViewGroup>(R.id.salesPageAverageOrderValueView).childCount)
        assertEquals("75.00 €", month.after("Average order value"))
        assertEquals("2", month.after("Units sold"))
        assertEquals("1", month.after("Units refunded / denied"))
        // Top products of the month: paid revenue and its share of the listed 150 EUR.
        assertEquals(listOf("Course A", "100.00 €", "66.67%"), row(month, "Course A"))
        assertEquals(listOf("Book B", "50.00 €", "33.33%"), row(month, "Book B"))
        // Over the year, the order from four months back joins in: (100 + 50 + 300) / 3 = 150,
        // with 3 units.
        val year = choose(page, R.id.periodSelectorYearlyRadioButton) { it.after("Average order value") == "150.00 €" && it.after("Units sold") == "3" }
        assertEquals("150.00 €", year.after("Average order value"))
        assertEquals("3", year.after("Units sold"))
    }

    @Test
    fun salesPeriodIsRememberedPerUser() {
        val shop = vendor("remember@shop.example")
        server.addOrder(shop, today, 40.0, "Course A", "c1", null, 0.0, "paid")
        server.addOrder(shop, monthsAgo, 80.0, "Course A", "c2", null, 0.0, "paid")
        val host = logIn("remember@shop.example")
        val year = today.year.toString()
        // The yearly average is (40 + 80) / 2 = 60, while the month shows only the 40.
        choose(open<SalesPageFragment>(host, "Sales") { it.contains("40.00 €") }, R.id.periodSelectorYearlyRadioButton) { it.contains("60.00 €") }
        // Earnings and Payouts keep their own periods (month, year) after leaving the tab and coming back, and after a restart.
        choose(open<EarningsPageFragment>(host, "Earnings") { it.contains("Earnings today") }, R.id.periodSelectorMonthlyRadioButton) { it.contains(thisMonth) }
        choose(open<PayoutsPageFragment>(host, "Payouts") { it.contains("Payouts today") }, R.id.periodSelectorYearlyRadioButton) { it.contains(year) }
        // The same checks run on the running activity and on a fresh launch, so each page's period
        // must survive a tab switch and a restart.
        for (main in listOf(host, AppRun.launch() as MainActivity)) {
            assertEquals("60.00 €", texts(open<SalesPageFragment>(main, "Sales") { it.after("Average order value") == "60.00 €" }).after("Average order value"))
            val earnings = texts(open<EarningsPageFragment>(main, "Earnings") { it.contains(thisMonth) })
            // A monthly Earnings view lists month names, so the daily "Earnings today" figure must
            // be gone.
            assertTrue(earnings.toString(), earnings.contains(thisMonth) && !earnings.contains("Earnings today"))
            val payouts = texts(open<PayoutsPageFragment>(main, "Payouts") { it.contains(year) })
            assertTrue(payouts.toString(), payouts.contains(year) && !payouts.contains("Payouts today"))
        }
        val prefs = host.getSharedPreferences("fenvolix", android.content.Context.MODE_PRIVATE).all
        // Saved under this user's id only.
        val user = server.user("remember@shop.example")
        // Exactly three saved periods, keyed by user id, then "vendor_", the page, and
        // "_page_saved_time_period". Earnings saves under "income".
        assertEquals(listOf("sales", "income", "payouts").map { "${user.id}vendor_${it}_page_saved_time_period" }.toSet(),
            prefs.keys.filter { it.endsWith("saved_time_period") }.toSet())
    }

    @Test
    fun subscriptionsTabShowsRevenueGainedLostActiveTrialsChurn() {
        val shop = vendor("subs@shop.example")
        val day = today.toLocalDate()
        server.addSubscription(shop, "Sub Pro", "c1", 20.0, day, null, null)
        server.addSubscription(shop, "Sub Pro", "c2", 20.0, day, day.plusDays(10), null)
        // c3 began months ago and ends today, so it is the one subscription lost this month. c1
        // and c2 begin today and are the two gained.
        server.addSubscription(shop, "Sub Pro", "c3", 20.0, monthsAgo.toLocalDate(), null, day)
        server.addSubscription(shop, "Sub Pro", "c4", 20.0, monthsAgo.toLocalDate(), null, null)
        server.addOrder(shop, today, 20.0, "Sub Pro", "c1", null, 0.0, "paid")
        server.addOrder(shop, monthsAgo, 35.0, "Sub Pro", "c3", null, 0.0, "paid")
        val page = open<SubscriptionProductsFragment>(logIn("subs@shop.example"), "Subscriptions") {
            it.contains("20.00 €") && it.after("Gained subscriptions") == "2" && it.after("Lost subscriptions") == "1" &&
                it.after("Active subscriptions") == "2" && it.after("Current active trials") == "1" && it.after("Churn rate") == "25%"
        }
        val month = texts(page)
        assertTrue(month.contains("20.00 €"))
        assertEquals("2", month.after("Gained subscriptions"))
        assertEquals("1", month.after("Lost subscriptions"))
        assertEquals("2", month.after("Active subscriptions"))
        assertEquals("1", month.after("Current active trials"))
        assertEquals("25%", month.after("Churn rate"))
        // All four subscriptions began within the year. Yearly revenue is c1's 20 plus c3's 35 =
        // 55.
        val year = choose(page, R.id.periodSelectorYearlyRadioButton) { it.contains("55.00 €") && it.after("Gained subscriptions") == "4" }
        assertTrue(year.contains("55.00 €"))
        assertEquals("4", year.after("Gained subscriptions"))
    }

    @Test
    fun customersTabShowsBuyersAndLifetimeValue() {
        val shop = vendor("customers@shop.example")
        server.addOrder(shop, today, 120.0, "Course A", "anna", null, 0.0, "paid")
        server.addOrder(shop, today.minusDays(1), 60.0, "Course A", "anna", null, 0.0, "paid")
        server.addOrder(shop, today, 40.0, "Book B", "ben", null, 0.0, "paid")
        server.addOrder(shop, monthsAgo, 500.0, "Course A", "carl", null, 0.0, "paid")
        // Lifetime value for the month is (120 + 60 + 40) / 2 buyers = 110. Over the year it is
        // (220 + 500) / 3 = 240.
        val page = open<CustomersPage>(logIn("customers@shop.example"), "Customers") { it.contains("110.00 €") && it.after("1 – 50 €") == "1" && it.after("101 – 500 €") == "1" }
        // Lifetime value over the month and the year back from today: (180 + 40) / 2 buyers, (180 + 40 + 500) / 3.
        // Buyers by amount over the calendar month and year: Anna (120 today, 60 yesterday) and Carl spent 101 to 500, Ben 1 to 50.
        val month = texts(page)
        assertTrue(month.contains("110.00 €"))
        assertEquals("1", month.after("1 – 50 €"))
        assertEquals("1", month.after("101 – 500 €"))
        // In January to April, Carl's order four months back falls in the previous calendar year.
        // Then only Anna is in the 101 – 500 € band for the year.
        val bigSpenders = if (monthsAgo.year == today.year) "2" else "1"
        val year = choose(page, R.id.periodSelectorYearlyRadioButton) { it.contains("240.00 €") && it.after("101 – 500 €") == bigSpenders }
        assertTrue(year.contains("240.00 €"))
        assertEquals(bigSpenders, year.after("101 – 500 €"))
        // Anna and Ben bought today, once each; lifespans (all time) 1, 0 and 0 days; Anna's orders lie a day apart.
        val figures = { listOf("Active in the last year", "Average customer lifespan", "Average time between orders", "Average purchase frequency").map { texts(page).after(it) } }
        // An average lifespan of 0.33 days is (1 + 0 + 0) / 3 customers.
        AppRun.settle(3000, until = { figures() == listOf("2 customers", "0.33 days", "1 days", "1 purchases") })
        assertEquals(listOf("2 customers", "0.33 days", "1 days", "1 purchases"), figures())
        val axis = page.requireView().findViewById<com.github.mikephil.charting.charts.BarChart>(R.id.customersPageLifespanChart).xAxis
        // Waits for the axis labels to be set before reading them.
        AppRun.settle(3000, until = { axis.valueFormatter.getAxisLabel(0f, axis) == "30 days" })
        assertEquals(listOf("30 days", "90 days", "180 days", "365 days"), (0..3).map { axis.valueFormatter.getAxisLabel(it.toFloat(), axis) })
    }

    @Test
    fun earningsTabShowsTotalsAndIntervalsAndOpensDays() {
        val shop = vendor("earnings@shop.example")
        // The first day of last month, so the two orders fall on days 01 and 02 of the same month.
        val lastMonth = today.minusMonths(1).withDayOfMonth(1)
        server.addOrder(shop, today, 100.0, "Course A", "c1", 7, 10.0, "paid")
        server.addOrder(shop, lastMonth, 50.0, "Book B", "c2", null, 0.0, "paid")
        server.addOrder(shop, lastMonth.plusDays(1), 30.0, "Book B", "c3", null, 0.0, "paid")
        // The vendor earns the amount less the affiliate's commission: 90 today; last month's 80 count to this year from February on.
        val thisYear = if (today.monthValue > 1) "170.00 €" else "90.00 €"
        val host = logIn("earnings@shop.example")
        // 100 less the 10 commission gives 90.
        val page = open<EarningsPageFragment>(host, "Earnings") { it.after("Earnings today") == "90.00 €" && it.after("Earnings this year") == thisYear }
        val week = texts(page)
        assertEquals("90.00 €", week.after("Earnings today"))
        assertEquals(thisYear, week.after("Earnings this year"))
        val month = choose(page, R.id.periodSelectorMonthlyRadioButton) { it.amountOf(thisMonth) == "90.00 €" && it.amountOf(monthName(lastMonth)) == "80.00 €" }
        assertEquals("90.00 €", month.amountOf(thisMonth))
        assertEquals("80.00 €", month.amountOf(monthName(lastMonth)))
        val year = choose(page, R.id.periodSelectorYearlyRadioButton) { it.after(today.year.toString()) == thisYear }
        assertEquals(thisYear, year.after(today.year.toString()))

        // A month row opens that month's days with their amounts.
        choose(page, R.id.periodSelectorMonthlyRadioButton) { it.amountOf(monthName(lastMonth)) == "80.00 €" }
        val rows = page.requireView().findViewById<RecyclerView>(R.id.earningsPageMonthListRv)
        // The year stands over the first month of each year only.
        val years = (0 until rows.childCount).map { rows.getChildAt(it).findViewById<TextView>(R.id.itemEarningDataDateTv) }.filter { it.isShown }.map { it.text.toString() }
        // No year text repeats among the shown rows.
        assertEquals(years.distinct(), years)
        (0 until rows.childCount).map { rows.getChildAt(it) }.first { AppRun.texts(it).contains(monthName(lastMonth)) }.performClick()
        // Peeking leaves the started intent in place, so the next line can still take it and
        // launch it.
        AppRun.settle(5000, until = { shadowOf(host).peekNextStartedActivity() != null })
        val list = AppRun.launch(shadowOf(host).nextStartedActivity, steps = 1)
        AppRun.settle(5000, until = { AppRun.laidOut(list.findViewById(R.id.dataListRv)).let { d -> d.after("01") == "50.00 €" && d.after("02") == "30.00 €" } })
        val days = AppRun.laidOut(list.findViewById(R.id.dataListRv))
        assertTrue(list is DaysListActivity)
        assertEquals(monthName(lastMonth), list.findViewById<TextView>(R.id.dataListTitleTv).text.toString())
        assertEquals("50.00 €", days.after("01"))
        assertEquals("30.00 €", days.after("02"))
    }

    @Test
    fun payoutsTabShowsTotalsAndHistory() {
        vendor("payouts@shop.example")
        val user = server.user("payouts@shop.example")
        // Payouts on the first and last day of last year both count for that year: 50 + 25 = 75.
        val lastYear = today.year - 1
        server.addPayout(user.id, today.toLocalDate(), 120.0)
        server.addPayout(user.id, LocalDate.of(lastYear, 1, 1), 50.0)
        server.addPayout(user.id, LocalDate.of(lastYear, 12, 31), 25.0)
        // The year's first day when it lies before this month.
        if (today.monthValue > 1) server.addPayout(user.id, today.toLocalDate().withDayOfYear(1), 80.0)
        val thisYear = if (today.monthValue > 1) "200.00 €" else "120.00 €"
        val page = open<PayoutsPageFragment>(logIn("payouts@shop.example"), "Payouts") { it.after("Payouts today") == "120.00 €" && it.after("Payouts this year") == thisYear }
        val week = texts(page)
        assertEquals("120.00 €", week.after("Payouts today"))
        assertEquals(thisYear, week.after("Payouts this year"))
        val month = choose(page, R.id.periodSelectorMonthlyRadioButton) { it.amountOf(thisMonth) == "120.00 €" }
        assertEquals("120.00 €", month.amountOf(thisMonth))
        // One row per year with all of that year's payouts; earlier years show zero.
        val years = page.requireView().findViewById<RecyclerView>(R.id.payoutsPageYearListRv)
        choose(page, R.id.periodSelectorYearlyRadioButton) { it.after(today.year.toString()) == thisYear && it.after(lastYear.toString()) == "75.00 €" }
        // The year list reads as year, amount pairs. toInt throws if a first text is not a year.
        val shown = AppRun.laidOut(years).chunked(2).associate { it[0].toInt() to it[1] }
        assertEquals(thisYear, shown[today.year])
        assertEquals("75.00 €", shown[lastYear])
        assertTrue(shown.toString(), shown.filterKeys { it < lastYear }.values.all { it == "0.00 €" })
    }

    @Test
    fun affiliatesTabShowsNetRevenueUnitsAndTopAffiliates() {
        val shop = vendor("affiliates@shop.example")
        val ann = server.addUser("ann@aff.example", "pagespass1", "Ann", "affiliate", "EU").id
        val bob = server.addUser("bob@aff.example", "pagespass1", "Bob", "affiliate", "EU").id
        server.addOrder(shop, today, 100.0, "Course A", "c1", ann, 20.0, "paid")
        server.addOrder(shop, today, 50.0, "Book B", "c2", ann, 10.0, "paid")
        server.addOrder(shop, today, 100.0, "Course A", "c3", bob, 20.0, "paid")
        // Bob's refunded order counts as the one refund. It adds nothing to net revenue.
        server.addOrder(shop, today, 30.0, "Book B", "c4", bob, 6.0, "refunded")
        server.addOrder(shop, today, 70.0, "Book B", "c5", null, 0.0, "paid")
        val page = open<AffiliatesPageFragment>(logIn("affiliates@shop.example"), "Affiliates") { t ->
            t.contains("200.00 €") && t.after("Total sales") == "3" && t.after("Refunds") == "1" && row(t, "Ann") == listOf("Ann", "120.00 €", "60%") && row(t, "Bob") == listOf("Bob", "80.00 €", "40%")
        }
        val month = texts(page)
        // Net revenue through affiliates: (100 - 20) + (50 - 10) for Ann, 100 - 20 for Bob; the
        // sale without an affiliate and the refund do not count.
        assertTrue(month.contains("200.00 €"))
        assertEquals("3", month.after("Total sales"))
        assertEquals("1", month.after("Refunds"))
        // Bob's refund of 30 EUR shows next to the count, with room of its own.
        val refundAmount = page.requireView().findViewById<View>(R.id.affiliatesPageRefundsView).findViewById<TextView>(R.id.performanceComparisonCurrentAmountTv)
        // The refund amount is the second text after the "Refunds" label, right after the count.
        assertEquals("for 30.00 €", month[month.indexOf("Refunds") + 2])
        assertTrue(refundAmount.width > 0)
        assertEquals(listOf("Ann", "120.00 €", "60%"), row(month, "Ann"))
        assertEquals(listOf("Bob", "80.00 €", "40%"), row(month, "Bob"))
    }
}
