package jobs

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Environment
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import androidx.work.Configuration
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.impl.WorkManagerImpl
import androidx.work.testing.SynchronousExecutor
import androidx.work.testing.WorkManagerTestInitHelper
import app.common.util.MoneyFormatter
import app.common.util.formatCurrency
import app.executive.page.ExecutivePageFragment
import app.performance.PerformancePage
import com.fenvolix.app.features.main.MainActivity
import com.fenvolix.app.App
import com.fenvolix.app.features.main.pages.common.goal.GoalActivity
import com.fenvolix.app.features.social_sharing.SocialSharingActivity
import com.fenvolix.fenvolix_jasmine.R
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.tabs.TabLayout
import dashboard.VendorDashboardFragment
import com.fenvolix.app.features.main.pages.vendor.pages.executive.views.YearRevenuePerformanceChart
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import payouts.PayoutsPageFragment
import stubs.server.StandInServer
import java.io.File
import java.time.LocalDate

/** Vendor dashboard jobs from the program's start: main navigation, dashboard tabs, Executive tab and goals. */
@RunWith(RobolectricTestRunner::class)
class VendorDashboardJobsTest {
    companion object {
        private lateinit var server: StandInServer

        @BeforeClass @JvmStatic
        fun setUp() { server = AppRun.startServer() }

        @AfterClass @JvmStatic
        fun tearDown() = server.stop()
    }

    @After
    fun closeApp() = AppRun.close()

    /** Logs in through the login screen and waits for the main screen's Executive tab. */
    private fun openMain(email: String, password: String): MainActivity {
        val main = AppRun.logIn(email, password) as MainActivity
        AppRun.settle(3000, until = { executive(main) != null })
        return main
    }

    private fun dashboard(main: FragmentActivity) =
        main.supportFragmentManager.fragments.filterIsInstance<VendorDashboardFragment>().firstOrNull()

    private fun executive(main: FragmentActivity) =
        dashboard(main)?.childFragmentManager?.fragments?.filterIsInstance<ExecutivePageFragment>()?.firstOrNull()?.takeIf { it.view != null }

    /** The texts of [view] and its children, shown or not (a neighbouring page is off screen). */
    private fun allTexts(view: View): List<String> = when (view) {
        is android.view.ViewGroup -> (0 until view.childCount).flatMap { allTexts(view.getChildAt(it)) }
        is TextView -> listOf(view.text.toString())
        else -> emptyList()
    }

    /** The texts of [view] laid out at a phone's size, so its lists bind their rows. */
    private fun laidOut(view: View): List<String> {
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.AT_MOST))
        view.layout(0, 0, 1080, view.measuredHeight)
        return AppRun.texts(view)
    }

    /** WorkManager's test instance over the app's own worker factory; the test driver stands in for the scheduler. */
    private fun testWorkManager(app: App): WorkManager {
        WorkManagerImpl.setDelegate(null)
        WorkManagerTestInitHelper.initializeTestWorkManager(app,
            Configuration.Builder().setWorkerFactory(app.workerFactory).setExecutor(SynchronousExecutor()).build())
        return WorkManager.getInstance(app)
    }

    /** Revenue of the vendor's paid orders from [from] to today. */
    private fun paidSince(vendorId: Int, from: LocalDate): Double =
        server.store().orders.filter { it.vendorId == vendorId && it.status == "paid" && !it.date.toLocalDate().isBefore(from) }
            .sumOf { it.amount }

    @Test
    fun vendorGetsVendorNavigationWithShopTab() {
        val main = openMain("vendor@shop.example", "vendorpass1")
        val menu = main.findViewById<BottomNavigationView>(R.id.mainBottomNv).menu
        assertTrue(menu.findItem(R.id.page_vendor) != null)
        // The vendor owns shops (GET api/v3/shops/index), so the Shop tab shows.
        AppRun.settle(2000, until = { menu.findItem(R.id.page_shop)?.isVisible == true })
        assertTrue(menu.findItem(R.id.page_shop).isVisible)
    }

    @Test
    fun vendorWithoutShopHasNoShopTab() {
        server.addUser("noshop.eu@shop.example", "noshoppass1", "noshopeu", "vendor", "EU")
        val main = openMain("noshop.eu@shop.example", "noshoppass1")
        val menu = main.findViewById<BottomNavigationView>(R.id.mainBottomNv).menu
        AppRun.settle(2000, until = { menu.findItem(R.id.page_shop)?.isVisible == false })
        assertTrue(menu.findItem(R.id.page_vendor) != null)
        assertFalse(menu.findItem(R.id.page_shop).isVisible)
    }

    @Test
    fun dashboardShowsTheVendorsEnabledTabs() {
        val main = openMain("vendor@shop.example", "vendorpass1")
        val tabs = dashboard(main)!!.requireView().findViewById<TabLayout>(R.id.vendorTabLayout)
        val enabled = listOf("Executive", "Performance", "Subscriptions", "Sales", "Customers", "Affiliates", "Earnings", "Payouts")
        AppRun.settle(3000, until = { (0 until tabs.tabCount).map { tabs.getTabAt(it)!!.text.toString() } == enabled })
        val titles = (0 until tabs.tabCount).map { tabs.getTabAt(it)!!.text.toString() }
        assertEquals(enabled, titles)
    }

    @Test
    fun executiveShowsRevenueAgainstTheGoal() {
        val vendor = server.user("vendor@shop.example")
        val today = LocalDate.now()
        server.setGoal(vendor.id, false, 24000.0, 40.0, "year_from_now", today)
        val main = openMain("vendor@shop.example", "vendorpass1")
        val page = executive(main)!!
        // Daily, monthly and yearly revenue: the cards load one by one.
        val amounts = listOf(today, today.withDayOfMonth(1), today.withDayOfYear(1)).map { formatCurrency(paidSince(vendor.id, it)) }
        AppRun.settle(4000, until = { AppRun.texts(page.requireView()).containsAll(amounts) })
        val texts = AppRun.texts(page.requireView())
        assertTrue(texts.toString(), texts.contains(formatCurrency(paidSince(vendor.id, today))))
        assertTrue(texts.toString(), texts.contains(formatCurrency(paidSince(vendor.id, today.withDayOfMonth(1)))))
        assertTrue(texts.toString(), texts.contains(formatCurrency(paidSince(vendor.id, today.withDayOfYear(1)))))
        // The average-order card reads the goal's 40 EUR; the year chart has one point per month so far.
        AppRun.settle(3000, until = { AppRun.texts(page.requireView()).contains("Goal: 40.00 €") })
        assertTrue(AppRun.texts(page.requireView()).toString(), AppRun.texts(page.requireView()).contains("Goal: 40.00 €"))
        val chart = page.requireView().findViewById<YearRevenuePerformanceChart>(R.id.yearRevenuePerformanceChart)
        AppRun.settle(3000, until = { chart.data != null })
        assertEquals(today.monthValue, chart.data!!.dataSets[0].entryCount)
        // Editing prefills the stored average order and the days left of a goal that runs a year from today.
        page.requireView().findViewById<View>(R.id.executivePageEditGoalBt).performClick()
        AppRun.settle(1000, until = { shadowOf(main).peekNextStartedActivityForResult() != null })
        val goal = Robolectric.buildActivity(GoalActivity::class.java, shadowOf(main).nextStartedActivityForResult.intent).setup().get()
        AppRun.settle(500)
        assertEquals("40", goal.findViewById<EditText>(R.id.editTextAverageOrderValue).text.toString())
        val daysLeft = java.time.temporal.ChronoUnit.DAYS.between(today, today.plusYears(1).minusDays(1))
        val plan = AppRun.texts(goal.findViewById(R.id.containerGoalPlan))
        assertEquals(plan.toString(), "$daysLeft days left", plan[plan.indexOf("Days left") + 1])
    }

    @Test
    fun goalIsCreatedFromTheExecutiveTab() {
        server.store().goals.removeIf { it.userId == server.user("vendor@shop.example").id && !it.affiliate }
        val main = openMain("vendor@shop.example", "vendorpass1")
        val page = executive(main)!!
        AppRun.settle(3000, until = { page.viewModel.goalLoading().value == false })
        // Without a goal the page offers to create one and prints no empty figures.
        val create = page.requireView().findViewById<View>(R.id.executivePageCreateGoalBt)
        AppRun.settle(3000, until = { create.isShown })
        assertTrue(create.isShown)
        assertTrue(AppRun.texts(page.requireView()).toString(), AppRun.texts(page.requireView()).none { "null" in it })
        create.performClick()
        AppRun.settle(1000, until = { shadowOf(main).peekNextStartedActivityForResult() != null })
        val intent = shadowOf(main).nextStartedActivityForResult.intent
        assertEquals(GoalActivity::class.java.name, intent.component!!.className)
        val goal = Robolectric.buildActivity(GoalActivity::class.java, intent).setup().get()
        AppRun.settle(500)
        val save = goal.findViewById<View>(R.id.buttonSaveGoal)
        val revenueLayout = goal.findViewById<com.google.android.material.textfield.TextInputLayout>(R.id.inputLayoutYearlyRevenueGoal)
        // An empty amount keeps saving off without a message; an amount of 1E9 or more is refused with one.
        goal.findViewById<EditText>(R.id.editTextAverageOrderValue).setText("60")
        goal.findViewById<EditText>(R.id.editTextYearlyRevenueGoal).setText("")
        AppRun.settle(300)
        assertFalse(save.isEnabled)
        assertEquals(null, revenueLayout.error)
        goal.findViewById<EditText>(R.id.editTextYearlyRevenueGoal).setText("1000000000")
        AppRun.settle(300)
        assertFalse(save.isEnabled)
        assertEquals(goal.getString(R.string.goal_size_error), revenueLayout.error.toString())
        // The server refuses a goal of 0: the screen says so and stays open.
        goal.findViewById<EditText>(R.id.editTextYearlyRevenueGoal).setText("0")
        AppRun.settle(300)
        save.performClick()
        val refused = goal.getString(R.string.error_service_unavailable)
        AppRun.settle(4000, until = { AppRun.texts(goal.window.decorView).contains(refused) })
        assertTrue(AppRun.texts(goal.window.decorView).toString(), AppRun.texts(goal.window.decorView).contains(refused))
        assertFalse(goal.isFinishing)
        goal.findViewById<EditText>(R.id.editTextYearlyRevenueGoal).setText("36000")
        goal.findViewById<EditText>(R.id.editTextAverageOrderValue).setText("60")
        AppRun.settle(300)
        goal.findViewById<View>(R.id.buttonSaveGoal).performClick()
        AppRun.settle(4000, until = { goal.isFinishing })
        assertEquals(Activity.RESULT_OK, shadowOf(goal).resultCode)
        val stored = server.store().goal(server.user("vendor@shop.example").id, false)
        assertEquals(36000.0, stored.amount, 0.001)
        assertEquals(60.0, stored.averageOrderAmount, 0.001)
    }

    @Test
    fun performanceTabShowsTheMonthsCustomers() {
        val vendor = server.user("vendor@shop.example")
        val today = LocalDate.now()
        val main = openMain("vendor@shop.example", "vendorpass1")
        val host = dashboard(main)!!
        // The pager keeps the neighbouring Performance page alive next to Executive, so it loads at once.
        val page = host.childFragmentManager.fragments.filterIsInstance<PerformancePage>().first()
        val customersView = page.requireView().findViewById<View>(R.id.performanceCustomersView)
        // The page asks for the last month (current_start a month back, current_end today).
        val customers = server.store().orders.filter {
            it.vendorId == vendor.id && it.status == "paid" && !it.date.toLocalDate().isBefore(today.minusMonths(1))
        }.map { it.customer }.distinct().size
        AppRun.settle(4000, until = { allTexts(customersView).contains(customers.toString()) })
        assertTrue(allTexts(customersView).toString(), allTexts(customersView).contains(customers.toString()))
        // Switching to the year asks again for that period (a year back to today).
        val yearCustomers = server.store().orders.filter {
            it.vendorId == vendor.id && it.status == "paid" && !it.date.toLocalDate().isBefore(today.minusYears(1))
        }.map { it.customer }.distinct().size
        assertTrue(yearCustomers != customers)
        page.requireView().findViewById<View>(R.id.revenuePerformancePeriodSelector).findViewById<View>(R.id.periodSelectorYearlyRadioButton).performClick()
        AppRun.settle(4000, until = { allTexts(customersView).contains(yearCustomers.toString()) })
        assertTrue(allTexts(customersView).toString(), allTexts(customersView).contains(yearCustomers.toString()))
    }

    @Test
    fun performanceImageIsSharedAndDownloadedToTheAppsFolder() {
        val vendor = server.addUser("share@shop.example", "sharepass1", "share", "vendor", "EU")
        val shop = server.addShop(vendor.id, "Shop of share", "EUR").id
        server.addOrder(shop, LocalDate.now().atTime(10, 0), 550.5, "Course A", "c1", null, 0.0, "paid")
        server.addOrder(shop, LocalDate.now().minusMonths(1).minusDays(3).atTime(10, 0), 150.0, "Course A", "c2", null, 0.0, "paid")
        val main = openMain("share@shop.example", "sharepass1")
        val app = ApplicationProvider.getApplicationContext<App>()
        val work = testWorkManager(app)
        val page = dashboard(main)!!.childFragmentManager.fragments.filterIsInstance<PerformancePage>().first()
        page.requireView().findViewById<View>(R.id.ivShare).performClick()
        val intent = shadowOf(main).nextStartedActivity
        assertEquals(SocialSharingActivity::class.java.name, intent.component!!.className)
        val sharing = Robolectric.buildActivity(SocialSharingActivity::class.java, intent).setup().get()
        AppRun.settle(6000, until = { sharing.viewModel.imagesLiveData.value != null })
        // The server draws the images from the month's revenue the screen sends.
        val images = sharing.viewModel.imagesLiveData.value!!
        assertEquals(3, images.size)
        // This month's 550.50 EUR against the previous month's 150.00 EUR: +267 %.
        assertEquals("550.5", Uri.parse(images[0]).getQueryParameter("income"))
        assertEquals("267.0", Uri.parse(images[0]).getQueryParameter("kpi_diff"))
        // Sharing opens the app with the selected image and downloads it into the app's folder.
        sharing.findViewById<View>(R.id.socialSharingTwitter).performClick()
        AppRun.settle(2000, until = { shadowOf(sharing).peekNextStartedActivity() != null && work.getWorkInfosForUniqueWork(images[0]).get().isNotEmpty() })
        val send = shadowOf(sharing).nextStartedActivity
        assertEquals("com.twitter.android", send.`package`)
        assertEquals(images[0], send.getStringExtra(Intent.EXTRA_TEXT))
        val download = work.getWorkInfosForUniqueWork(images[0]).get().single()
        WorkManagerTestInitHelper.getTestDriver(app)!!.setAllConstraintsMet(download.id)
        AppRun.settle(8000, until = { work.getWorkInfoById(download.id).get()!!.state.isFinished })
        assertEquals(WorkInfo.State.SUCCEEDED, work.getWorkInfoById(download.id).get()!!.state)
        val folder = File(app.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), app.getString(R.string.app_name) + "/tmp")
        val saved = folder.listFiles()!!.single()
        assertTrue(saved.name.endsWith(".png") && saved.length() > 0)
    }

    @Test
    fun payoutsYearlyGroupingSumsEachYear() {
        val vendor = server.user("vendor@shop.example")
        server.addPayout(vendor.id, LocalDate.now().minusYears(1), 75.0)
        val byYear = server.store().payouts.filter { it.userId == vendor.id }.groupBy { it.date.year }.mapValues { (_, p) -> p.sumOf { it.amount } }
        val main = openMain("vendor@shop.example", "vendorpass1")
        val host = dashboard(main)!!
        val tabs = host.requireView().findViewById<TabLayout>(R.id.vendorTabLayout)
        // Straight to the Payouts page: a tab click scrolls through the Affiliates page, which has no injection entry yet.
        host.requireView().findViewById<androidx.viewpager2.widget.ViewPager2>(R.id.vendorPagesContainer)
            .setCurrentItem((0 until tabs.tabCount).first { tabs.getTabAt(it)!!.text == "Payouts" }, false)
        val payouts = { host.childFragmentManager.fragments.filterIsInstance<PayoutsPageFragment>().firstOrNull()?.takeIf { it.view != null } }
        AppRun.settle(4000, until = { payouts() != null })
        val page = payouts()!!
        page.requireView().findViewById<View>(R.id.periodSelectorYearlyRadioButton).performClick()
        val years = page.requireView().findViewById<RecyclerView>(R.id.payoutsPageYearListRv)
        // Until every year shows its sum (rows can show before the yearly sums are in).
        AppRun.settle(5000, until = { runCatching { laidOut(years).chunked(2).associate { it[0].toInt() to it[1] } }.getOrNull()?.let { shown ->
            byYear.all { (year, sum) -> shown[year] == MoneyFormatter.formatAmount(sum) } &&
                shown.filterKeys { it !in byYear }.values.all { it == MoneyFormatter.formatAmount(0.0) } } == true })
        val rows = laidOut(years)
        // One row per year with all of that year's payouts, not only the current month's (years without any show zero).
        val shown = rows.chunked(2).associate { it[0].toInt() to it[1] }
        byYear.forEach { (year, sum) -> assertEquals(rows.toString(), MoneyFormatter.formatAmount(sum), shown[year]) }
        assertTrue(rows.toString(), shown.filterKeys { it !in byYear }.values.all { it == MoneyFormatter.formatAmount(0.0) })
    }
}
