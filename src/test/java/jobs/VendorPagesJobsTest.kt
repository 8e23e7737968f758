package jobs

import android.app.Activity
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import app.sales.SalesPageFragment
import app.analytics.CustomersPage
import app.analytics.subscriptions.SubscriptionProductsFragment
import app.earnings.EarningsPageFragment
import payouts.PayoutsPageFragment
import com.fenvolix.fenvolix_jasmine.R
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
import java.time.LocalDateTime

/**
 * The vendor dashboard's analytics pages (subscriptions, sales, customers, affiliates, earnings,
 * payouts, days list) from the program's start: each test logs a vendor of its own in, stores
 * that vendor's records in the server and, once logged in through the login screen, opens the page
 * in that activity's fragment manager (the dashboard host's entries are another part's; the pages
 * need only the stored session).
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

    private val today: LocalDateTime = LocalDate.now().atTime(10, 0)
    private val thisMonth: String = LocalDate.now().month.getDisplayName(java.time.format.TextStyle.FULL, java.util.Locale.ENGLISH)
    /** In this year but before this month (in January there is no such day: the yearly checks need February on). */
    private val longAgo: LocalDateTime = LocalDate.now().withDayOfYear(1).atTime(10, 0)

    /** A vendor with one shop; returns the shop id. */
    private fun vendor(email: String): Int {
        val user = server.addUser(email, "pagespass1", email.substringBefore('@'), "vendor", "EU")
        return server.addShop(user.id, "Shop of $email", "EUR").id
    }

    private fun logIn(email: String): AppCompatActivity {
        val login = AppRun.launch()
        login.findViewById<View>(R.id.buttonEU).performClick()
        AppRun.settle(until = { login.findViewById<EditText>(R.id.loginEmailEt) != null })
        login.findViewById<EditText>(R.id.loginEmailEt).setText(email)
        login.findViewById<EditText>(R.id.loginPasswordEt).setText("pagespass1")
        AppRun.settle(200)
        login.findViewById<TextView>(R.id.loginSignInBt).performClick()
        AppRun.settle(5000, until = { shadowOf(login).peekNextStartedActivity() != null })
        return login as AppCompatActivity
    }

    /** Opens [page] over MainActivity's content and waits until [until] holds on its texts. */
    private fun open(main: AppCompatActivity, page: Fragment, until: (List<String>) -> Boolean): List<String> {
        main.supportFragmentManager.beginTransaction().replace(android.R.id.content, page).commitNow()
        AppRun.settle(8000, until = { page.view != null && until(AppRun.texts(page.requireView())) })
        return AppRun.texts(page.requireView())
    }

    private fun choose(page: Fragment, periodId: Int, until: (List<String>) -> Boolean): List<String> {
        page.requireView().findViewById<View>(periodId).performClick()
        AppRun.settle(8000, until = { until(AppRun.texts(page.requireView())) })
        return AppRun.texts(page.requireView())
    }

    /** Pauses and resumes [page], as the dashboard's pager does when the user swipes away and back. */
    private fun leaveAndComeBack(main: AppCompatActivity, page: Fragment) {
        AppRun.settle(500)
        for (state in listOf(androidx.lifecycle.Lifecycle.State.STARTED, androidx.lifecycle.Lifecycle.State.RESUMED))
            main.supportFragmentManager.beginTransaction().setMaxLifecycle(page, state).commitNow()
        AppRun.settle(1000)
    }

    /** The text shown right after [label]: a figure's current value. */
    private fun List<String>.after(label: String): String? = getOrNull(indexOf(label) + 1)

    /** An affiliate's row: the name and the two texts after it. */
    private fun row(texts: List<String>, name: String): List<String> = texts.dropWhile { it != name }.take(3)

    /** Lays [page] out at a phone's size, so its lists bind their rows. */
    private fun texts(page: Fragment): List<String> = laidOut(page.requireView())

    private fun laidOut(view: View): List<String> {
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.AT_MOST))
        view.layout(0, 0, 1080, view.measuredHeight)
        return AppRun.texts(view)
    }

    @Test
    fun salesTabShowsAverageOrderUnitsSoldAndRefunded() {
        val shop = vendor("sales@shop.example")
        server.addOrder(shop, today, 100.0, "Course A", "c1", null, 0.0, "paid")
        server.addOrder(shop, today, 50.0, "Book B", "c2", null, 0.0, "paid")
        server.addOrder(shop, today, 30.0, "Book B", "c3", null, 0.0, "refunded")
        server.addOrder(shop, longAgo, 300.0, "Course A", "c4", null, 0.0, "paid")
        val host = logIn("sales@shop.example")
        val page = SalesPageFragment.create()
        val month = open(host, page) { it.after("Average order value") == "75.00 €" && it.after("Units sold") == "2" && it.after("Units refunded / denied") == "1" }
        val year = choose(page, R.id.periodSelectorYearlyRadioButton) { it.after("Average order value") == "150.00 €" && it.after("Units sold") == "3" }
        assertEquals("75.00 €", month.after("Average order value"))
        assertEquals("2", month.after("Units sold"))
        assertEquals("1", month.after("Units refunded / denied"))
        // Top products of the month: paid revenue and its share of the listed 150 EUR.
        choose(page, R.id.periodSelectorMonthlyRadioButton) { texts(page).let { t -> row(t, "Course A") == listOf("Course A", "100.00 €", "66.67%") } }
        assertEquals(listOf("Course A", "100.00 €", "66.67%"), row(texts(page), "Course A"))
        assertEquals(listOf("Book B", "50.00 €", "33.33%"), row(texts(page), "Book B"))
        assertEquals("150.00 €", year.after("Average order value"))
        assertEquals("3", year.after("Units sold"))
    }

    @Test
    fun salesPeriodIsRememberedPerUser() {
        val shop = vendor("remember@shop.example")
        server.addOrder(shop, today, 40.0, "Course A", "c1", null, 0.0, "paid")
        server.addOrder(shop, longAgo, 80.0, "Course A", "c2", null, 0.0, "paid")
        val host = logIn("remember@shop.example")
        val first = SalesPageFragment.create()
        open(host, first) { it.contains("40.00 €") }
        choose(first, R.id.periodSelectorYearlyRadioButton) { it.contains("60.00 €") }
        val again = open(host, SalesPageFragment.create()) { it.contains("60.00 €") }
        assertEquals("60.00 €", again.after("Average order value"))
        // Earnings and Payouts keep their own periods (month, year) after leaving the page and after a restart.
        val year = LocalDate.now().year.toString()
        EarningsPageFragment.newInstance().let { open(host, it) { t -> t.contains("Earnings today") }; choose(it, R.id.periodSelectorMonthlyRadioButton) { t -> t.contains(thisMonth) } }
        PayoutsPageFragment.newInstance().let { open(host, it) { t -> t.contains("Payouts today") }; choose(it, R.id.periodSelectorYearlyRadioButton) { t -> t.contains(year) } }
        for (main in listOf(host, AppRun.launch() as AppCompatActivity)) {
            val earnings = EarningsPageFragment.newInstance()
            open(main, earnings) { it.contains(thisMonth) }
            leaveAndComeBack(main, earnings)
            assertTrue(AppRun.texts(earnings.requireView()).toString(), AppRun.texts(earnings.requireView()).let { it.contains(thisMonth) && !it.contains("Earnings today") })
            val payouts = PayoutsPageFragment.newInstance()
            open(main, payouts) { it.contains(year) }
            leaveAndComeBack(main, payouts)
            assertTrue(AppRun.texts(payouts.requireView()).toString(), AppRun.texts(payouts.requireView()).let { it.contains(year) && !it.contains("Payouts today") })
        }
        val prefs = host.getSharedPreferences("fenvolix", android.content.Context.MODE_PRIVATE).all
        // Saved under this user's id only.
        val user = server.user("remember@shop.example")
        assertEquals(listOf("sales", "income", "payouts").map { "${user.id}vendor_${it}_page_saved_time_period" }.toSet(),
            prefs.keys.filter { it.endsWith("saved_time_period") }.toSet())
    }

    @Test
    fun subscriptionsTabShowsRevenueGainedLostActiveTrialsChurn() {
        val shop = vendor("subs@shop.example")
        val day = LocalDate.now()
        val monthStart = day.withDayOfMonth(1)
        server.addSubscription(shop, "Sub Pro", "c1", 20.0, monthStart, null, null)
        server.addSubscription(shop, "Sub Pro", "c2", 20.0, monthStart, day.plusDays(10), null)
        server.addSubscription(shop, "Sub Pro", "c3", 20.0, longAgo.toLocalDate(), null, monthStart)
        server.addSubscription(shop, "Sub Pro", "c4", 20.0, longAgo.toLocalDate(), null, null)
        server.addOrder(shop, today, 20.0, "Sub Pro", "c1", null, 0.0, "paid")
        server.addOrder(shop, longAgo, 35.0, "Sub Pro", "c3", null, 0.0, "paid")
        val host = logIn("subs@shop.example")
        val page = SubscriptionProductsFragment.create()
        val month = open(host, page) {
            it.contains("20.00 €") && it.after("Gained subscriptions") == "2" && it.after("Lost subscriptions") == "1" &&
                it.after("Active subscriptions") == "2" && it.after("Current active trials") == "1" && it.after("Churn rate") == "25%"
        }
        val year = choose(page, R.id.periodSelectorYearlyRadioButton) { it.contains("55.00 €") && it.after("Gained subscriptions") == "4" }
        assertTrue(month.contains("20.00 €"))
        assertEquals("2", month.after("Gained subscriptions"))
        assertEquals("1", month.after("Lost subscriptions"))
        assertEquals("2", month.after("Active subscriptions"))
        assertEquals("1", month.after("Current active trials"))
        assertEquals("25%", month.after("Churn rate"))
        assertTrue(year.contains("55.00 €"))
        assertEquals("4", year.after("Gained subscriptions"))
    }

    @Test
    fun customersTabShowsBuyersAndLifetimeValue() {
        val shop = vendor("customers@shop.example")
        server.addOrder(shop, today, 100.0, "Course A", "anna", null, 0.0, "paid")
        server.addOrder(shop, today.minusDays(1), 60.0, "Course A", "anna", null, 0.0, "paid")
        server.addOrder(shop, today, 40.0, "Book B", "ben", null, 0.0, "paid")
        server.addOrder(shop, longAgo, 500.0, "Course A", "carl", null, 0.0, "paid")
        val host = logIn("customers@shop.example")
        val page = CustomersPage.create()
        val month = open(host, page) { it.contains("100.00 €") && it.after("1 – 50 €") == "1" && it.after("101 – 500 €") == "1" }
        val year = choose(page, R.id.periodSelectorYearlyRadioButton) { it.contains("233.33 €") && it.after("101 – 500 €") == "2" }
        // Lifetime value: (160 + 40) / 2 buyers this month, (160 + 40 + 500) / 3 this year.
        assertTrue(month.contains("100.00 €"))
        assertEquals("1", month.after("1 – 50 €"))
        assertEquals("1", month.after("101 – 500 €"))
        assertTrue(year.contains("233.33 €"))
        assertEquals("2", year.after("101 – 500 €"))
        // Anna and Ben bought today, once each; lifespans (all time) 1, 0 and 0 days; Anna's orders lie a day apart.
        val figures = { listOf("Active in the last year", "Average customer lifespan", "Average time between orders", "Average purchase frequency").map { AppRun.texts(page.requireView()).after(it) } }
        AppRun.settle(3000, until = { figures() == listOf("2 customers", "0.33 days", "1 days", "1 purchases") })
        assertEquals(listOf("2 customers", "0.33 days", "1 days", "1 purchases"), figures())
        val axis = page.requireView().findViewById<com.github.mikephil.charting.charts.BarChart>(R.id.customersPageLifespanChart).xAxis
        AppRun.settle(3000, until = { axis.valueFormatter.getAxisLabel(0f, axis) == "30 days" })
        assertEquals(listOf("30 days", "90 days", "180 days", "365 days"), (0..3).map { axis.valueFormatter.getAxisLabel(it.toFloat(), axis) })
    }

    @Test
    fun earningsTabShowsTotalsAndIntervalsAndOpensDays() {
        val shop = vendor("earnings@shop.example")
        server.addOrder(shop, today, 100.0, "Course A", "c1", 7, 10.0, "paid")
        server.addOrder(shop, today.minusDays(1), 50.0, "Book B", "c2", null, 0.0, "paid")
        server.addOrder(shop, longAgo, 300.0, "Course A", "c3", null, 0.0, "paid")
        val host = logIn("earnings@shop.example")
        val page = EarningsPageFragment.newInstance()
        val week = open(host, page) { it.after("Earnings today") == "90.00 €" && it.after("Earnings this year") == "440.00 €" }
        // The vendor earns the amount less the affiliate's commission.
        assertEquals("90.00 €", week.after("Earnings today"))
        assertEquals("440.00 €", week.after("Earnings this year"))
        val month = choose(page, R.id.periodSelectorMonthlyRadioButton) { texts(page).let { t -> t.getOrNull(t.indexOf(thisMonth) + 2) == "140.00 €" } }.let { texts(page) }
        val year = choose(page, R.id.periodSelectorYearlyRadioButton) { texts(page).let { t -> t.getOrNull(t.indexOf(LocalDate.now().year.toString()) + 1) == "440.00 €" } }.let { texts(page) }
        // This month: 90 + 50; this year also the order of the year's first day.
        assertEquals("140.00 €", month[month.indexOf(thisMonth) + 2])
        assertEquals("440.00 €", year[year.indexOf(LocalDate.now().year.toString()) + 1])

        // J26: a month row opens that month's days with their amounts.
        choose(page, R.id.periodSelectorMonthlyRadioButton) { false }
        val rows = page.requireView().findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.earningsPageMonthListRv)
        texts(page)
        rows.getChildAt(0).performClick()
        AppRun.settle(5000, until = { shadowOf(host).peekNextStartedActivity() != null })
        val list = AppRun.launch(shadowOf(host).nextStartedActivity, steps = 1)
        val todayRow = "%02d".format(LocalDate.now().dayOfMonth)
        val yesterdayRow = "%02d".format(LocalDate.now().minusDays(1).dayOfMonth)
        AppRun.settle(5000, until = { laidOut(list.findViewById(R.id.dataListRv)).let { d -> d.after(todayRow) == "90.00 €" && d.after(yesterdayRow) == "50.00 €" } })
        val days = laidOut(list.findViewById(R.id.dataListRv))
        assertTrue(list is com.fenvolix.app.features.main.pages.common.days.DaysListActivity)
        assertEquals(thisMonth, list.findViewById<TextView>(R.id.dataListTitleTv).text.toString())
        assertEquals("90.00 €", days.after(todayRow))
        assertEquals("50.00 €", days.after(yesterdayRow))
    }

    @Test
    fun payoutsTabShowsTotalsAndHistory() {
        vendor("payouts@shop.example")
        val user = server.user("payouts@shop.example")
        server.addPayout(user.id, LocalDate.now(), 120.0)
        server.addPayout(user.id, longAgo.toLocalDate(), 80.0)
        val host = logIn("payouts@shop.example")
        val page = PayoutsPageFragment.newInstance()
        val week = open(host, page) { it.after("Payouts today") == "120.00 €" && it.after("Payouts this year") == "200.00 €" }
        assertEquals("120.00 €", week.after("Payouts today"))
        assertEquals("200.00 €", week.after("Payouts this year"))
        val month = choose(page, R.id.periodSelectorMonthlyRadioButton) { texts(page).let { t -> t.getOrNull(t.indexOf(thisMonth) + 2) == "120.00 €" } }.let { texts(page) }
        assertEquals("120.00 €", month[month.indexOf(thisMonth) + 2])
    }

    @Test
    fun affiliatesTabShowsNetRevenueUnitsAndTopAffiliates() {
        val shop = vendor("affiliates@shop.example")
        val ann = server.addUser("ann@aff.example", "pagespass1", "Ann", "affiliate", "EU").id
        val bob = server.addUser("bob@aff.example", "pagespass1", "Bob", "affiliate", "EU").id
        server.addOrder(shop, today, 100.0, "Course A", "c1", ann, 20.0, "paid")
        server.addOrder(shop, today, 50.0, "Book B", "c2", ann, 10.0, "paid")
        server.addOrder(shop, today, 100.0, "Course A", "c3", bob, 20.0, "paid")
        server.addOrder(shop, today, 30.0, "Book B", "c4", bob, 6.0, "refunded")
        server.addOrder(shop, today, 70.0, "Book B", "c5", null, 0.0, "paid")
        val host = logIn("affiliates@shop.example")
        val page = affiliate.dashboard.AffiliatesPageFragment.create()
        val month = open(host, page) { texts(page).let { t -> t.contains("200.00 €") && t.after("Total sales") == "3" && t.after("Refunds") == "1" && row(t, "Ann") == listOf("Ann", "120.00 €", "60%") && row(t, "Bob") == listOf("Bob", "80.00 €", "40%") } }.let { texts(page) }
        // Net revenue through affiliates: (100 - 20) + (50 - 10) for Ann, 100 - 20 for Bob; the
        // sale without an affiliate and the refund do not count.
        assertTrue(month.contains("200.00 €"))
        assertEquals("3", month.after("Total sales"))
        assertEquals("1", month.after("Refunds"))
        // Bob's refund of 30 EUR shows next to the count, with room of its own.
        val refundAmount = page.requireView().findViewById<View>(R.id.affiliatesPageRefundsView).findViewById<TextView>(R.id.performanceComparisonCurrentAmountTv)
        assertEquals("for 30.00 €", month[month.indexOf("Refunds") + 2])
        assertTrue(refundAmount.width > 0)
        assertEquals(listOf("Ann", "120.00 €", "60%"), row(month, "Ann"))
        assertEquals(listOf("Bob", "80.00 €", "40%"), row(month, "Bob"))
    }
}
