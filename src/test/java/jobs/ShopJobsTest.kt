package jobs

import android.app.Activity
import android.view.View
import android.widget.ListView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.fenvolix.app.features.main.MainActivity
import com.fenvolix.fenvolix_jasmine.R
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import shop.ShopParentFragment
import app.shop.performance.ShopPerformanceFragment
import androidx.recyclerview.widget.RecyclerView
import app.kpi2.TopProduct
import ui.topproducts.TopProductsAdapter
import com.google.android.material.bottomnavigation.BottomNavigationView
import java.time.LocalDateTime
import stubs.server.StandInServer

/** The shop tabs and pages of a vendor, from the program's start. */
@RunWith(RobolectricTestRunner::class)
class ShopJobsTest {
    companion object {
        private lateinit var server: StandInServer

        @BeforeClass @JvmStatic
        fun setUp() { server = AppRun.startServer() }

        @AfterClass @JvmStatic
        fun tearDown() = server.stop()
    }

    @After
    fun closeApp() = AppRun.close()

    private fun shopParent(main: FragmentActivity): ShopParentFragment? =
        allFragments(main.supportFragmentManager.fragments).filterIsInstance<ShopParentFragment>().firstOrNull()

    private fun allFragments(fragments: List<Fragment>): List<Fragment> =
        fragments.flatMap { listOf(it) + allFragments(it.childFragmentManager.fragments) }

    private fun screenTexts(activity: Activity) = AppRun.texts(activity.window.decorView)

    /** Opens the Shop tab of the bottom navigation and waits until [until] holds on the screen. */
    private fun openShop(main: MainActivity, until: (List<String>) -> Boolean) {
        AppRun.settle(3000, until = { main.findViewById<View>(R.id.page_shop) != null })
        main.findViewById<View>(R.id.page_shop).performClick()
        AppRun.settle(20000, until = { until(screenTexts(main)) })
    }

    /** A vendor of the EU region with one shop, for figures computed from this test's own orders. */
    private fun vendorWithShop(email: String): Int {
        val user = server.addUser(email, "shoppass1", email.substringBefore('@'), "vendor", "EU")
        return server.addShop(user.id, "Test Shop ${user.id}", "EUR").id
    }

    @Test
    fun shopTabShowsThePagesAndTheFirstShopOfTheVendor() {
        val user = server.addUser("shoptab@shop.example", "shoppass1", "shoptab", "vendor", "EU")
        server.addShop(user.id, "Alpha Shop", "EUR")
        server.addShop(user.id, "Beta Shop", "EUR")
        val main = AppRun.logIn("shoptab@shop.example", "shoppass1") as MainActivity
        // A vendor who owns shops gets the vendor navigation with the Shop tab.
        val menu = main.findViewById<BottomNavigationView>(R.id.mainBottomNv).menu
        AppRun.settle(5000, until = { menu.findItem(R.id.page_shop)?.isVisible == true })
        assertTrue(menu.findItem(R.id.page_vendor) != null && menu.findItem(R.id.page_shop).isVisible)
        openShop(main) { it.containsAll(listOf("Performance", "Sales", "Customers", "Alpha Shop")) && shopParent(main)?.isVisible == true }
        val texts = screenTexts(main)
        assertTrue(texts.toString(), texts.containsAll(listOf("Performance", "Sales", "Customers", "Alpha Shop")) && !texts.contains("Beta Shop"))
        assertTrue(shopParent(main)!!.isVisible)
    }

    @Test
    fun performancePageShowsRevenueAndCustomersOfTheLast30DaysAgainstThe30Before() {
        val shopId = vendorWithShop("perf@shop.example")
        val now = LocalDateTime.now()
        // Current period: the last 30 days; previous: the 30 days before.
        server.addOrder(shopId, now, 30.0, "Ebook", "a@mail.example", null, 0.0, "paid")
        server.addOrder(shopId, now.minusDays(2), 20.5, "Course", "b@mail.example", null, 0.0, "paid")
        server.addOrder(shopId, now.minusDays(3), 99.0, "Course", "c@mail.example", null, 0.0, "refunded")
        server.addOrder(shopId, now.minusDays(40), 25.0, "Ebook", "a@mail.example", null, 0.0, "paid")
        // Page views: shop 200 now against 100 before, checkout 40 against 50.
        server.addPageViews(shopId, now.toLocalDate(), "shop", 200)
        server.addPageViews(shopId, now.toLocalDate().minusDays(35), "shop", 100)
        server.addPageViews(shopId, now.toLocalDate(), "checkout", 40)
        server.addPageViews(shopId, now.toLocalDate().minusDays(40), "checkout", 50)
        val main = AppRun.logIn("perf@shop.example", "shoppass1") as MainActivity
        // Conversion: shop 3 orders of 200 views (1.50%) against 1 of 100 (1%); no checkout orders (0%).
        val conversion = listOf("Conversion rate", "Checkout", "0%", "0%", "Shop", "1.50%", "1%")
        val views = listOf("Total page views", "Checkout", "40", "50", "Shop", "200", "100")
        // The card's title, each row's name with its current and previous value (its change left out).
        val card = { id: Int -> main.findViewById<View?>(id)?.let(AppRun::texts).orEmpty().let { t -> t.take(4) + t.drop(5).take(3) } }
        val previousShown = { id: Int -> (main.findViewById<View?>(id)?.findViewById<View>(R.id.performancePreviousValueTv2)?.width ?: 0) > 0 }
        openShop(main) { t ->
            t.indexOf("50.50 €").let { it >= 0 && t.getOrNull(it + 1) == "25.00 €" } &&
                t.lastIndexOf("Customers").let { it >= 0 && t.drop(it + 1).take(3) == listOf("2", "1", "100%") } &&
                card(R.id.doubledConversionRatePerformanceView) == conversion && card(R.id.doubledTotalPageViewsPerformanceView) == views &&
                previousShown(R.id.doubledTotalPageViewsPerformanceView)
        }
        assertEquals(conversion, card(R.id.doubledConversionRatePerformanceView))
        assertEquals(views, card(R.id.doubledTotalPageViewsPerformanceView))
        assertTrue(previousShown(R.id.doubledConversionRatePerformanceView) && previousShown(R.id.doubledTotalPageViewsPerformanceView))
        val texts = screenTexts(main)
        val revenue = texts.indexOf("50.50 €")
        assertTrue(texts.toString(), revenue >= 0)
        assertEquals("25.00 €", texts[revenue + 1])
        // Customers: 2 paying this period, 1 the period before.
        val customers = texts.lastIndexOf("Customers")
        assertEquals(listOf("2", "1", "100%"), texts.subList(customers + 1, customers + 4))
        // The shop is closed on the web meanwhile: the yearly figures fail to load, and the rate cards stop loading.
        server.store().shops.removeIf { it.id == shopId }
        main.findViewById<View>(R.id.revenuePerformancePeriodSelector).findViewById<View>(R.id.periodSelectorYearlyRadioButton).performClick()
        val loading = { main.findViewById<View>(R.id.doubledConversionRatePerformanceView).findViewById<View>(R.id.partLoadingView).visibility == View.VISIBLE }
        AppRun.settle(500)
        AppRun.settle(8000, until = { !loading() })
        assertFalse(loading())
    }

    @Test
    fun salesPageShowsAverageOrderValueAndUnitsOfTheLast30Days() {
        val shopId = vendorWithShop("sales@shop.example")
        val now = LocalDateTime.now()
        server.addOrder(shopId, now, 30.0, "Ebook", "a@mail.example", null, 0.0, "paid")
        server.addOrder(shopId, now.minusDays(1), 20.0, "Course", "b@mail.example", null, 0.0, "paid")
        server.addOrder(shopId, now.minusDays(2), 40.0, "Course", "c@mail.example", null, 0.0, "paid")
        server.addOrder(shopId, now.minusDays(45), 10.0, "Ebook", "a@mail.example", null, 0.0, "paid")
        val main = AppRun.logIn("sales@shop.example", "shoppass1") as MainActivity
        openShop(main) { it.contains("Sales") }
        main.findViewById<com.google.android.material.tabs.TabLayout>(R.id.shopParentTabLayout).getTabAt(1)!!.select()
        AppRun.settle(8000, until = {
            val t = screenTexts(main)
            t.containsAll(listOf("Average order value", "Units sold")) &&
                t.drop(t.indexOf("Average order value") + 1).take(2) == listOf("30.00 €", "10.00 €") &&
                t.drop(t.indexOf("Units sold") + 1).take(2) == listOf("3", "1")
        })
        val texts = screenTexts(main)
        // Average order: (30 + 20 + 40) / 3 this period against 10 / 1 before; 3 units against 1.
        val average = texts.indexOf("Average order value")
        assertEquals(texts.toString(), listOf("30.00 €", "10.00 €"), texts.subList(average + 1, average + 3))
        val units = texts.indexOf("Units sold")
        assertEquals(texts.toString(), listOf("3", "1"), texts.subList(units + 1, units + 3))
    }

    /** Selects the shop page's tab [index] (0 Performance, 1 Sales, 2 Customers). */
    private fun openTab(main: MainActivity, index: Int) =
        main.findViewById<com.google.android.material.tabs.TabLayout>(R.id.shopParentTabLayout).getTabAt(index)!!.select()

    /** The text shown right after [label]. */
    private fun List<String>.after(label: String): String? = getOrNull(indexOf(label) + 1).takeIf { contains(label) }

    @Test
    fun pickingAnotherShopShowsItsFiguresAndTheChoiceIsKept() {
        val user = server.addUser("twoshops@shop.example", "shoppass1", "twoshops", "vendor", "EU")
        val first = server.addShop(user.id, "First Shop", "EUR").id
        val second = server.addShop(user.id, "Second Shop", "EUR").id
        val now = LocalDateTime.now()
        server.addOrder(first, now, 11.0, "Ebook", "a@mail.example", null, 0.0, "paid")
        server.addOrder(second, now, 22.0, "Ebook", "b@mail.example", null, 0.0, "paid")
        server.addOrder(second, now.minusDays(1), 33.0, "Course", "c@mail.example", null, 0.0, "paid")
        val main = AppRun.logIn("twoshops@shop.example", "shoppass1") as MainActivity
        // The Performance page's own views (the Sales page next to it has its own shop choice).
        val page = { activity: MainActivity -> allFragments(activity.supportFragmentManager.fragments).filterIsInstance<ShopPerformanceFragment>().first().requireView() }
        // Waited on the Performance page itself: the Sales page shows 11.00 too (its average order).
        openShop(main) { it.contains("11.00 €") && AppRun.texts(page(main)).containsAll(listOf("First Shop", "11.00 €")) }
        page(main).findViewById<View>(R.id.rootHeader).performClick()
        AppRun.settle(500)
        val list = page(main).findViewById<ListView>(android.R.id.list)
        // The row of the list (laid out, or as its adapter makes it when the list has not been laid out yet).
        val rows = (0 until list.childCount).map { list.getChildAt(it) }.ifEmpty { (0 until list.adapter.count).map { list.adapter.getView(it, null, list) } }
        rows.first { row -> AppRun.allTexts(row).contains("Second Shop") }.performClick()
        AppRun.settle(8000, until = { AppRun.texts(page(main)).let { it.contains("55.00 €") && it.contains("Second Shop") && !it.contains("11.00 €") } })
        // The second shop's revenue: 22 + 33.
        val texts = AppRun.texts(page(main))
        assertTrue(texts.toString(), texts.contains("55.00 €") && texts.contains("Second Shop") && !texts.contains("11.00 €"))

        // The choice is kept for this user: the app opened again shows the second shop.
        val again = AppRun.launch() as MainActivity
        // The picker first selects the list's first shop for a moment; only the second shop's header and figures count.
        openShop(again) { it.contains("55.00 €") && AppRun.texts(page(again)).containsAll(listOf("Second Shop", "55.00 €")) }
        assertTrue(AppRun.texts(page(again)).toString(), AppRun.texts(page(again)).containsAll(listOf("Second Shop", "55.00 €")))
    }

    @Test
    fun salesPageListsTheTopProductsTenAtATime() {
        val shopId = vendorWithShop("top@shop.example")
        val now = LocalDateTime.now()
        // Twelve products; product i earns 10 * i, so the best sellers run from Product 12 down.
        (1..12).forEach { server.addOrder(shopId, now.minusDays(it % 5L), 10.0 * it, "Product $it", "c$it@mail.example", null, 0.0, "paid") }
        val main = AppRun.logIn("top@shop.example", "shoppass1") as MainActivity
        openShop(main) { it.contains("Sales") }
        openTab(main, 1)
        val rows = { main.findViewById<RecyclerView>(R.id.salesPageTopProductsRecyclerView).adapter as TopProductsAdapter }
        val more = main.findViewById<View>(R.id.showMoreTopProductsButton)
        AppRun.settle(8000, until = { rows().products.map(TopProduct::product) == (12 downTo 3).map { "Product $it" } && more.isShown })
        assertEquals((12 downTo 3).map { "Product $it" }, rows().products.map(TopProduct::product))
        assertTrue(more.isShown)
        // The best seller's row: 120.00 of the 780.00 all twelve earned (15.38%), one unit.
        val list = main.findViewById<RecyclerView>(R.id.salesPageTopProductsRecyclerView)
        AppRun.settle(3000, until = { list.getChildAt(0)?.let(AppRun::texts) == listOf("Product 12", "120.00 €", "15.38%", "1") })
        assertEquals(listOf("Product 12", "120.00 €", "15.38%", "1"), AppRun.texts(list.getChildAt(0)))
        more.performClick()
        AppRun.settle(2000, until = { rows().products.map(TopProduct::product) == (12 downTo 1).map { "Product $it" } && !more.isShown })
        assertEquals((12 downTo 1).map { "Product $it" }, rows().products.map(TopProduct::product))
        assertFalse(more.isShown)
    }

    @Test
    fun customersPageGroupsTheBuyersAndShowsTheLifetimeMatrix() {
        val shopId = vendorWithShop("audience@shop.example")
        val now = LocalDateTime.now()
        // The page opens on the last twelve months: a buys three times (VIP: 60 in all), b, c and e
        // once (active); d bought only 500 days ago, in the twelve months before (lapsed).
        listOf(0L to 30.0, 2L to 20.0, 4L to 10.0).forEach { (days, amount) ->
            server.addOrder(shopId, now.minusDays(days), amount, "Ebook", "a@mail.example", null, 0.0, "paid")
        }
        server.addOrder(shopId, now.minusDays(1), 40.0, "Course", "b@mail.example", null, 0.0, "paid")
        server.addOrder(shopId, now.minusDays(5), 120.0, "Course", "c@mail.example", null, 0.0, "paid")
        server.addOrder(shopId, now.minusDays(3), 25.0, "Ebook", "e@mail.example", null, 0.0, "paid")
        server.addOrder(shopId, now.minusDays(500), 15.0, "Ebook", "d@mail.example", null, 0.0, "paid")
        val main = AppRun.logIn("audience@shop.example", "shoppass1") as MainActivity
        openShop(main) { it.contains("Customers") }
        openTab(main, 2)
        AppRun.settle(8000, until = {
            val t = screenTexts(main)
            listOf("1 – 50 €", "51 – 100 €", "101 – 500 €").map { t.after(it) } == listOf("2", "1", "1") &&
                listOf("VIP", "Active", "Lapsed").map { t.after(it) } == listOf("1", "3", "1")
        })
        val byAmount = screenTexts(main)
        // Spent in the last twelve months: b 40 and e 25 (up to 50), a 60 (51 to 100), c 120 (101 to 500).
        assertEquals(byAmount.toString(), listOf("2", "1", "1"), listOf("1 – 50 €", "51 – 100 €", "101 – 500 €").map { byAmount.after(it) })
        // The matrix: one VIP, three active buyers, one lapsed.
        assertEquals(listOf("1", "3", "1"), listOf("VIP", "Active", "Lapsed").map { byAmount.after(it) })

        main.findViewById<View>(R.id.customerGroupingPurchase).performClick()
        AppRun.settle(3000, until = { screenTexts(main).let { t -> listOf("1 purchases", "3-5 purchases").map { t.after(it) } == listOf("3", "1") } })
        val byPurchase = screenTexts(main)
        assertEquals(byPurchase.toString(), listOf("3", "1"), listOf("1 purchases", "3-5 purchases").map { byPurchase.after(it) })
    }
}
