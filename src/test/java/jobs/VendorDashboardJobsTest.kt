/*
 * Runs the vendor dashboard end to end under Robolectric, from the login screen through the main
 * screen's bottom navigation, the dashboard's tabs, the Executive page with its goal screen, and
 * the Performance page with its sharing screen. One server instance is shared by every test in the
 * class. Because it is never reset between tests, each test registers a vendor under its own
 * email. Each test seeds users, shops, orders or goals first, then logs in and polls with
 * AppRun.settle until the awaited text or state appears. Only after that does it assert.
 * Activities started by the app are captured from Robolectric shadows and built by hand from their
 * intents.
 */
package jobs

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Environment
import android.view.View
import android.widget.EditText
import androidx.fragment.app.FragmentActivity
import androidx.test.core.app.ApplicationProvider
import androidx.work.WorkInfo
import androidx.work.testing.WorkManagerTestInitHelper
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
import stubs.server.StandInServer
import java.io.File
import java.time.LocalDate

/** Vendor dashboard jobs from the program's start: main navigation, dashboard tabs, Executive tab and goals, Performance tab. */
@RunWith(RobolectricTestRunner::class)
class VendorDashboardJobsTest {
    /**
     * The server outlives single tests: it starts before the first test and stops after the last,
     * so records from earlier tests stay in it.
     */
    companion object {
        private lateinit var server: StandInServer

        /**
         * Must run before any test, since vendor(), addOrder and setGoal all go through the
         * lateinit server.
         */
        @BeforeClass @JvmStatic
        fun setUp() { server = AppRun.startServer() }

        @AfterClass @JvmStatic
        fun tearDown() = server.stop()
    }

    /**
     * Runs after every test, so each test begins with its own login through AppRun.logIn.
     */
    @After
    fun closeApp() = AppRun.close()

    /** A vendor with one shop; returns the shop id. */
    private fun vendor(email: String): Int {
        val user = server.addUser(email, "dashpass1", email.substringBefore('@'), "vendor", "EU")
        // The shop's currency is EUR, matching the euro amounts the assertions below expect.
        return server.addShop(user.id, "Shop of $email", "EUR").id
    }

    /** Logs [email] in through the login screen and waits for the main screen's Executive tab. */
    private fun openMain(email: String): MainActivity {
        val main = AppRun.logIn(email, "dashpass1") as MainActivity
        // Polls until the Executive page exists and has a view, so callers can use
        // executive(main)!! right after this returns.
        AppRun.settle(10000, until = { executive(main) != null })
        return main
    }

    /**
     * The first VendorDashboardFragment in the activity's own fragment manager, or null while none
     * is attached.
     */
    private fun dashboard(main: FragmentActivity) =
        main.supportFragmentManager.fragments.filterIsInstance<VendorDashboardFragment>().firstOrNull()

    /**
     * The Executive page is a child of the dashboard; takeIf drops a page with no view, so the
     * wait in openMain lasts until it is laid out.
     */
    private fun executive(main: FragmentActivity) =
        dashboard(main)?.childFragmentManager?.fragments?.filterIsInstance<ExecutivePageFragment>()?.firstOrNull()?.takeIf { it.view != null }

    @Test
    fun vendorWithoutShopHasNoShopTab() {
        // A vendor user with no shop, so vendor() is not used here.
        server.addUser("noshop.eu@shop.example", "dashpass1", "noshopeu", "vendor", "EU")
        val main = openMain("noshop.eu@shop.example")
        val menu = main.findViewById<BottomNavigationView>(R.id.mainBottomNv).menu
        // A missing item yields null, and null == false is false, so the wait continues until the
        // item exists and is hidden.
        AppRun.settle(2000, until = { menu.findItem(R.id.page_shop)?.isVisible == false })
        assertTrue(menu.findItem(R.id.page_vendor) != null)
        assertFalse(menu.findItem(R.id.page_shop).isVisible)
    }

    @Test
    fun dashboardShowsTheVendorsEnabledTabs() {
        vendor("tabs@shop.example")
        val main = openMain("tabs@shop.example")
        val tabs = dashboard(main)!!.requireView().findViewById<TabLayout>(R.id.vendorTabLayout)
        val enabled = listOf("Executive", "Performance", "Subscriptions", "Sales", "Customers", "Affiliates", "Earnings", "Payouts")
        // The whole title list is compared, so the wait ends only when both count and order match.
        AppRun.settle(10000, until = { (0 until tabs.tabCount).map { tabs.getTabAt(it)!!.text.toString() } == enabled })
        val titles = (0 until tabs.tabCount).map { tabs.getTabAt(it)!!.text.toString() }
        assertEquals(enabled, titles)
    }

    @Test
    fun executiveShowsRevenueAgainstTheGoal() {
        val shop = vendor("executive@shop.example")
        val today = LocalDate.now()
        // Today's paid 100.5 is the daily figure; the refunded 30 and last year's 5000 must count
        // in no card.
        server.addOrder(shop, today.atTime(10, 0), 100.5, "Course A", "c1", null, 0.0, "paid")
        server.addOrder(shop, today.atTime(10, 0), 30.0, "Course A", "c2", null, 0.0, "refunded")
        server.addOrder(shop, today.minusYears(1).atTime(10, 0), 5000.0, "Course A", "c3", null, 0.0, "paid")
        // Yesterday when it lies in this month; the year's first day when it lies before this month.
        val earlierThisMonth = today.dayOfMonth > 1
        // In January the year's first day falls in this month, and on 1 January it is today, so
        // that order is skipped.
        val earlierThisYear = today.monthValue > 1
        if (earlierThisMonth) server.addOrder(shop, today.minusDays(1).atTime(10, 0), 20.0, "Course A", "c4", null, 0.0, "paid")
        if (earlierThisYear) server.addOrder(shop, today.withDayOfYear(1).atTime(10, 0), 1000.0, "Course A", "c5", null, 0.0, "paid")
        // Stores a yearly goal of 24000 with an average order of 40; the 40 resurfaces as "Goal:
        // 40.00 €" and as the prefilled "40".
        server.setGoal(server.user("executive@shop.example").id, false, 24000.0, 40.0, "year_from_now", today)
        val main = openMain("executive@shop.example")
        val page = executive(main)!!
        // Daily, monthly and yearly revenue: the cards load one by one.
        val month = if (earlierThisMonth) "120.50 €" else "100.50 €"
        val year = when {
            earlierThisYear && earlierThisMonth -> "1,120.50 €"
            earlierThisYear -> "1,100.50 €"
            else -> month
        }
        // On 1 January all three expected strings are "100.50 €", so a single matching card
        // satisfies the wait.
        AppRun.settle(10000, until = { AppRun.texts(page.requireView()).containsAll(listOf("100.50 €", month, year)) })
        val texts = AppRun.texts(page.requireView())
        assertTrue(texts.toString(), texts.contains("100.50 €"))
        assertTrue(texts.toString(), texts.contains(month))
        assertTrue(texts.toString(), texts.contains(year))
        // The average-order card reads the goal's 40 EUR; the year chart has one point per month so far.
        AppRun.settle(10000, until = { AppRun.texts(page.requireView()).contains("Goal: 40.00 €") })
        assertTrue(AppRun.texts(page.requireView()).toString(), AppRun.texts(page.requireView()).contains("Goal: 40.00 €"))
        val chart = page.requireView().findViewById<YearRevenuePerformanceChart>(R.id.yearRevenuePerformanceChart)
        AppRun.settle(10000, until = { chart.data != null })
        // One entry per month so far, e.g. three in March.
        assertEquals(today.monthValue, chart.data!!.dataSets[0].entryCount)
        // Editing prefills the stored average order and the days left of a goal that runs a year from today.
        page.requireView().findViewById<View>(R.id.executivePageEditGoalBt).performClick()
        // The peek leaves the intent in place; nextStartedActivityForResult on the following line
        // removes it.
        AppRun.settle(1000, until = { shadowOf(main).peekNextStartedActivityForResult() != null })
        // Robolectric does not launch started activities, so GoalActivity is built and set up from
        // the captured intent.
        val goal = Robolectric.buildActivity(GoalActivity::class.java, shadowOf(main).nextStartedActivityForResult.intent).setup().get()
        AppRun.settle(500)
        assertEquals("40", goal.findViewById<EditText>(R.id.editTextAverageOrderValue).text.toString())
        // The year from today has 365 days, or 366 when it holds a 29 February; today is not left.
        val daysLeft = if (java.time.temporal.ChronoUnit.DAYS.between(today, today.plusYears(1)) == 366L) "365 days left" else "364 days left"
        val plan = AppRun.texts(goal.findViewById(R.id.containerGoalPlan))
        // Reads the text just after the "Days left" label in the plan container.
        assertEquals(plan.toString(), daysLeft, plan[plan.indexOf("Days left") + 1])
    }

    @Test
    fun goalIsCreatedFromTheExecutiveTab() {
        vendor("goal@shop.example")
        val main = openMain("goal@shop.example")
        val page = executive(main)!!
        // Waits for goal loading to finish so that the create button's visibility reflects the
        // absence of a goal.
        AppRun.settle(10000, until = { page.viewModel.goalLoading().value == false })
        // Without a goal the page offers to create one and prints no empty figures.
        val create = page.requireView().findViewById<View>(R.id.executivePageCreateGoalBt)
        AppRun.settle(10000, until = { create.isShown })
        assertTrue(create.isShown)
        // Guards against "null" being printed in place of missing figures.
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
        // 1000000000 is 1E9, the smallest amount the size error is expected for.
        goal.findViewById<EditText>(R.id.editTextYearlyRevenueGoal).setText("1000000000")
        AppRun.settle(300)
        assertFalse(save.isEnabled)
        assertEquals(goal.getString(R.string.goal_size_error), revenueLayout.error.toString())
        // The server refuses a goal of 0: the screen says so and stays open.
        goal.findViewById<EditText>(R.id.editTextYearlyRevenueGoal).setText("0")
        AppRun.settle(300)
        save.performClick()
        val refused = goal.getString(R.string.error_service_unavailable)
        AppRun.settle(10000, until = { AppRun.texts(goal.window.decorView).contains(refused) })
        assertTrue(AppRun.texts(goal.window.decorView).toString(), AppRun.texts(goal.window.decorView).contains(refused))
        assertFalse(goal.isFinishing)
        goal.findViewById<EditText>(R.id.editTextYearlyRevenueGoal).setText("36000")
        // Both fields get valid values again before the second save.
        goal.findViewById<EditText>(R.id.editTextAverageOrderValue).setText("60")
        AppRun.settle(300)
        goal.findViewById<View>(R.id.buttonSaveGoal).performClick()
        AppRun.settle(10000, until = { goal.isFinishing })
        assertEquals(Activity.RESULT_OK, shadowOf(goal).resultCode)
        // Reads the goal back from the server's store with the same false flag that setGoal uses
        // in the Executive test.
        val stored = server.store().goal(server.user("goal@shop.example").id, false)
        assertEquals(36000.0, stored.amount, 0.001)
        assertEquals(60.0, stored.averageOrderAmount, 0.001)
    }

    @Test
    fun performanceTabShowsTheMonthsCustomers() {
        val shop = vendor("performance@shop.example")
        val today = LocalDate.now().atTime(10, 0)
        server.addOrder(shop, today, 10.0, "Course A", "anna", null, 0.0, "paid")
        server.addOrder(shop, today, 10.0, "Course A", "ben", null, 0.0, "paid")
        server.addOrder(shop, today, 10.0, "Course A", "carl", null, 0.0, "refunded")
        // Four months back lies outside the month period but inside the year, so Dora counts only
        // after switching to the year.
        server.addOrder(shop, today.minusMonths(4), 10.0, "Course A", "dora", null, 0.0, "paid")
        val main = openMain("performance@shop.example")
        // The pager keeps the neighbouring Performance page alive next to Executive, so it loads at once.
        val page = dashboard(main)!!.childFragmentManager.fragments.filterIsInstance<PerformancePage>().first()
        val customersView = page.requireView().findViewById<View>(R.id.performanceCustomersView)
        // The month back from today: Anna and Ben paid (Carl's order was refunded).
        AppRun.settle(10000, until = { AppRun.allTexts(customersView).contains("2") })
        assertTrue(AppRun.allTexts(customersView).toString(), AppRun.allTexts(customersView).contains("2"))
        // Switching to the year asks again for that period (a year back to today): Dora too.
        page.requireView().findViewById<View>(R.id.revenuePerformancePeriodSelector).findViewById<View>(R.id.periodSelectorYearlyRadioButton).performClick()
        // Two paid customers in the month plus Dora give the expected "3".
        AppRun.settle(10000, until = { AppRun.allTexts(customersView).contains("3") })
        assertTrue(AppRun.allTexts(customersView).toString(), AppRun.allTexts(customersView).contains("3"))
    }

    @Test
    fun performanceImageIsSharedAndDownloadedToTheAppsFolder() {
        val shop = vendor("share@shop.example")
        server.addOrder(shop, LocalDate.now().atTime(10, 0), 550.5, "Course A", "c1", null, 0.0, "paid")
        // One month and three days back puts this order before the current month's window.
        server.addOrder(shop, LocalDate.now().minusMonths(1).minusDays(3).atTime(10, 0), 150.0, "Course A", "c2", null, 0.0, "paid")
        val main = openMain("share@shop.example")
        val app = ApplicationProvider.getApplicationContext<App>()
        // The test WorkManager lets the test inspect the download work and release its
        // constraints.
        val work = AppRun.testWorkManager()
        val page = dashboard(main)!!.childFragmentManager.fragments.filterIsInstance<PerformancePage>().first()
        page.requireView().findViewById<View>(R.id.ivShare).performClick()
        // nextStartedActivity removes the intent, so it is consumed only here.
        val intent = shadowOf(main).nextStartedActivity
        assertEquals(SocialSharingActivity::class.java.name, intent.component!!.className)
        val sharing = Robolectric.buildActivity(SocialSharingActivity::class.java, intent).setup().get()
        AppRun.settle(6000, until = { sharing.viewModel.imagesLiveData.value != null })
        // The server draws the images from the month's revenue the screen sends.
        val images = sharing.viewModel.imagesLiveData.value!!
        assertEquals(3, images.size)
        // This month's 550.50 EUR against the previous month's 150.00 EUR: +267 %.
        assertEquals("550.5", Uri.parse(images[0]).getQueryParameter("income"))
        // (550.5 - 150) / 150 = 2.67, sent as "267.0".
        assertEquals("267.0", Uri.parse(images[0]).getQueryParameter("kpi_diff"))
        // Sharing opens the app with the selected image and downloads it into the app's folder.
        sharing.findViewById<View>(R.id.socialSharingTwitter).performClick()
        // Waits both for the send intent and for unique work named after the first image's URL.
        AppRun.settle(2000, until = { shadowOf(sharing).peekNextStartedActivity() != null && work.getWorkInfosForUniqueWork(images[0]).get().isNotEmpty() })
        val send = shadowOf(sharing).nextStartedActivity
        assertEquals("com.twitter.android", send.`package`)
        assertEquals(images[0], send.getStringExtra(Intent.EXTRA_TEXT))
        val download = work.getWorkInfosForUniqueWork(images[0]).get().single()
        // Marks the work's constraints as met so the test driver lets the download run.
        WorkManagerTestInitHelper.getTestDriver(app)!!.setAllConstraintsMet(download.id)
        AppRun.settle(8000, until = { work.getWorkInfoById(download.id).get()!!.state.isFinished })
        assertEquals(WorkInfo.State.SUCCEEDED, work.getWorkInfoById(download.id).get()!!.state)
        // The expected location is app_name plus "/tmp" under the app's external Downloads
        // directory.
        val folder = File(app.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), app.getString(R.string.app_name) + "/tmp")
        // single() requires exactly one saved file, and the next line requires it to be a
        // non-empty .png.
        val saved = folder.listFiles()!!.single()
        assertTrue(saved.name.endsWith(".png") && saved.length() > 0)
    }
}
