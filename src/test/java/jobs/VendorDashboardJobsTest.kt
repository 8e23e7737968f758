package jobs

import android.app.Activity
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import app.common.util.formatMoney
import app.executive.page.ExecutivePageFragment
import com.fenvolix.app.features.main.MainActivity
import com.fenvolix.app.features.main.pages.common.goal.GoalActivity
import com.fenvolix.fenvolix_jasmine.R
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.tabs.TabLayout
import dashboard.VendorDashboardFragment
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

    /** Logs in through the login screen and opens the main screen it leads to. */
    private fun openMain(email: String, password: String): MainActivity {
        val login = AppRun.launch()
        login.findViewById<View>(R.id.buttonEU).performClick()
        AppRun.settle(until = { login.findViewById<EditText>(R.id.loginEmailEt) != null })
        login.findViewById<EditText>(R.id.loginEmailEt).setText(email)
        login.findViewById<EditText>(R.id.loginPasswordEt).setText(password)
        AppRun.settle(200)
        login.findViewById<TextView>(R.id.loginSignInBt).performClick()
        AppRun.settle(5000, until = { shadowOf(login).peekNextStartedActivity() != null })
        val main = AppRun.launch(shadowOf(login).nextStartedActivity) as MainActivity
        AppRun.settle(3000, until = { executive(main) != null })
        return main
    }

    private fun dashboard(main: FragmentActivity) =
        main.supportFragmentManager.fragments.filterIsInstance<VendorDashboardFragment>().firstOrNull()

    private fun executive(main: FragmentActivity) =
        dashboard(main)?.childFragmentManager?.fragments?.filterIsInstance<ExecutivePageFragment>()?.firstOrNull()?.takeIf { it.view != null }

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
        val main = openMain("noshop@shop.example", "noshoppass1")
        val menu = main.findViewById<BottomNavigationView>(R.id.mainBottomNv).menu
        AppRun.settle(2000, until = { menu.findItem(R.id.page_shop)?.isVisible == false })
        assertTrue(menu.findItem(R.id.page_vendor) != null)
        assertFalse(menu.findItem(R.id.page_shop).isVisible)
    }

    @Test
    fun dashboardShowsTheVendorsEnabledTabs() {
        val main = openMain("vendor@shop.example", "vendorpass1")
        val tabs = dashboard(main)!!.requireView().findViewById<TabLayout>(R.id.vendorTabLayout)
        val titles = (0 until tabs.tabCount).map { tabs.getTabAt(it)!!.text.toString() }
        assertEquals(listOf("Executive", "Performance", "Subscriptions", "Sales", "Customers", "Affiliates", "Earnings", "Payouts"), titles)
    }

    @Test
    fun executiveShowsRevenueAgainstTheGoal() {
        val vendor = server.user("vendor@shop.example")
        val today = LocalDate.now()
        server.setGoal(vendor.id, false, 24000.0, 40.0, "end_of_year", today.withDayOfYear(1))
        val main = openMain("vendor@shop.example", "vendorpass1")
        val page = executive(main)!!
        AppRun.settle(4000, until = { page.requireView().findViewById<TextView>(R.id.executivePageDailyRevenueTv).text.isNotBlank() })
        val texts = AppRun.texts(page.requireView())
        assertTrue(texts.toString(), texts.contains(formatMoney(paidSince(vendor.id, today))))
        assertTrue(texts.toString(), texts.contains(formatMoney(paidSince(vendor.id, today.withDayOfMonth(1)))))
        assertTrue(texts.toString(), texts.contains(formatMoney(paidSince(vendor.id, today.withDayOfYear(1)))))
    }

    @Test
    fun goalIsCreatedFromTheExecutiveTab() {
        val main = openMain("vendor@shop.example", "vendorpass1")
        val page = executive(main)!!
        AppRun.settle(3000, until = { page.viewModel.goalLoading().value == false })
        // Without a goal the page offers to create one, with one to edit it; both open the goal screen.
        val create = page.requireView().findViewById<View>(R.id.executivePageCreateGoalBt)
        (if (create.isShown) create else page.requireView().findViewById(R.id.executivePageEditGoalBt)).performClick()
        AppRun.settle(1000, until = { shadowOf(main).peekNextStartedActivityForResult() != null })
        val intent = shadowOf(main).nextStartedActivityForResult.intent
        assertEquals(GoalActivity::class.java.name, intent.component!!.className)
        val goal = Robolectric.buildActivity(GoalActivity::class.java, intent).setup().get()
        AppRun.settle(500)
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
}
