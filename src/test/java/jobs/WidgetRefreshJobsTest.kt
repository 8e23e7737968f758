/*
 * Checks that configured widgets load their KPI through periodic work, render it at a layout
 * chosen from the widget's minimum width, and redraw from stored state when the options change. A
 * test seeds the server, signs a user in, places a widget with a width, saves a WidgetConfig
 * through the component's event bus, sends the update broadcast, and then uses the WorkManager
 * test driver to run the enqueued unique work. Assertions read the texts of the Robolectric
 * shadow's widget view, walking visible views only. The forced update enqueues work under the
 * widget id alone, which runWork accepts because it parses an id only for periodic work.
 */
package jobs

import android.appwidget.AppWidgetManager
import android.content.ComponentName
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.test.core.app.ApplicationProvider
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.testing.WorkManagerTestInitHelper
import app.di.DaggerAppComponent
import app.di4.AppComponent
import app.kpi2.Period
import app.kpi3.labelFor
import resources.ContextStringProvider
import com.fenvolix.app.App
import com.fenvolix.app.features.widgets.CopeAppWidget
import com.fenvolix.domain.models.widget.KpiType
import com.fenvolix.domain.models.widget.WidgetConfig
import com.fenvolix.domain.models.widget.WidgetOwnerType
import com.fenvolix.fenvolix_jasmine.R
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubs.server.StandInServer
import java.time.LocalDateTime

/** Home-screen widget refresh from the program's start, against the stand-in server. */
@RunWith(RobolectricTestRunner::class)
class WidgetRefreshJobsTest {
    /**
     * One server serves every test in the class, so each test uses its own accounts and widget
     * ids.
     */
    companion object {
        private lateinit var server: StandInServer

        @BeforeClass @JvmStatic
        fun setUp() { server = AppRun.startServer() }

        @AfterClass @JvmStatic
        fun tearDown() = server.stop()
    }

    /**
     * Runs after every test so the next one starts the app from scratch.
     */
    @After
    fun closeApp() = AppRun.close()

    private val app get() = ApplicationProvider.getApplicationContext<App>()

    /**
     * Groups the signed-in component with the account's user id and a shop id; the affiliate test
     * fills it with another vendor's shop.
     */
    private class Vendor(val component: AppComponent, val userId: String, val shopId: Int)

    /** A vendor with one shop and [amounts] paid today, signed in through the login screen. */
    private fun signedInVendor(email: String, vararg amounts: Double): Vendor {
        val user = server.addUser(email, "widgetpass1", email.substringBefore('@'), "vendor", "EU")
        val shop = server.addShop(user.id, "Widget Shop", "EUR")
        // Each amount becomes its own paid order, so 10.0, 20.0, 30.0 gives three orders and a
        // units-sold count of 3.
        amounts.forEach { paidToday(shop.id, it) }
        AppRun.signIn(email, "widgetpass1")
        val component = DaggerAppComponent.builder().context(app).build()
        AppRun.settle(3000, until = { component.getConfigService().execute().isNotEmpty() })
        // The password field of the single stored entry serves as the user id, as the payout and
        // goal calls below also use it.
        return Vendor(component, component.getConfigService().execute().single().password!!, shop.id)
    }

    private fun paidToday(shopId: Int, amount: Double) {
        // Five past midnight of the current day keeps the order inside today's window rather than
        // yesterday's.
        server.addOrder(shopId, LocalDateTime.now().withHour(0).withMinute(5), amount, "Widget Course", "kim@mail.example", null, 0.0, "paid")
    }

    private fun widgetManager() = AppWidgetManager.getInstance(app)

    /** Places widget [id] on the home screen, [width] dp wide. */
    private fun placeWidget(id: Int, width: Int) {
        shadowOf(widgetManager()).bindAppWidgetId(id, ComponentName(app, CopeAppWidget::class.java))
        // The minimum width is what picks the wide or the narrow layout; the size test below pins
        // the edge between 312 and 313.
        widgetManager().updateAppWidgetOptions(id, Bundle().apply { putInt(AppWidgetManager.OPTION_APPWIDGET_MIN_WIDTH, width) })
    }

    /**
     * Always daily with the flag set to true and owner type VENDOR, even when the signed-in
     * account is an affiliate; shopId null leaves the shop unset.
     */
    private fun configure(vendor: Vendor, id: Int, kpi: KpiType, shopId: Int? = null) =
        vendor.component.getEventBus().execute(id, WidgetConfig(vendor.userId, kpi, Period.DAILY, true, shopId, WidgetOwnerType.VENDOR))

    /** The home screen's onUpdate for [id] and the scheduler running the periodic work it enqueues. */
    private fun addToHomeScreen(work: WorkManager, id: Int) {
        // The update broadcast enqueues the periodic work named CopeAppWidget_UPDATE plus the id,
        // which runWork then executes.
        CopeAppWidget().onReceive(app, Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE).putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, intArrayOf(id)))
        runWork(work, "CopeAppWidget_UPDATE$id")
    }

    /** Meets the constraints of the unique work [name] and waits until it has run once. */
    private fun runWork(work: WorkManager, name: String) {
        // single() fails unless exactly one work item carries the name.
        val info = work.getWorkInfosForUniqueWork(name).get().single()
        // The driver exists only when WorkManager has been set up for testing in this context;
        // otherwise !! throws.
        val driver = WorkManagerTestInitHelper.getTestDriver(app)!!
        // The work will not run until its constraints are reported met, whatever they are.
        driver.setAllConstraintsMet(info.id)
        // Only periodic work has a period delay, so one-time work skips this step.
        if (info.periodicityInfo != null) driver.setPeriodDelayMet(info.id)
        // A periodic run goes back to ENQUEUED: it has run once the widget shows something.
        AppRun.settle(8000, until = { if (info.periodicityInfo != null) widgetManager().let { shadowOf(it).getViewFor(widgetId(name)) } != null
            else work.getWorkInfoById(info.id).get()?.state?.isFinished == true })
        // Lets the main thread settle once more after the work's result has been seen.
        AppRun.settle(300)
    }

    /**
     * Strips the prefix and parses the rest, so CopeAppWidget_UPDATE31 gives 31; any other name
     * format fails to parse.
     */
    private fun widgetId(workName: String) = workName.removePrefix("CopeAppWidget_UPDATE").toInt()

    /** The widget as the home screen shows it. */
    private fun shown(id: Int): View = shadowOf(widgetManager()).getViewFor(id) ?: throw AssertionError("widget $id shows nothing")

    /** The texts of the widget's visible views (the home screen's view is not attached to a window). */
    private fun texts(id: Int): List<String> = texts(shown(id))

    /**
     * An invisible or gone view drops its whole subtree, and blank texts are left out.
     */
    private fun texts(view: View): List<String> = when {
        view.visibility != View.VISIBLE -> emptyList()
        view is android.view.ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        view is android.widget.TextView && view.text.isNotBlank() -> listOf(view.text.toString())
        else -> emptyList()
    }

    /** Widget [id] shows [expected] for [kpi] after its periodic work, and again when redrawn from the saved state. */
    private fun showsAndRedraws(vendor: Vendor, work: WorkManager, id: Int, kpi: KpiType, expected: List<String>, shopId: Int? = null) {
        // 400 dp is above the narrow limit, so the widget is drawn wide.
        placeWidget(id, 400)
        configure(vendor, id, kpi, shopId)
        addToHomeScreen(work, id)
        // Waits for all expected texts, in any order and beside any others.
        AppRun.settle(8000, until = { texts(id).containsAll(expected) })
        assertTrue("$kpi: ${texts(id)}", texts(id).containsAll(expected))
        // The width changes from 400 to 401, still wide, so only the redraw path runs and not the
        // layout switch.
        widgetManager().updateAppWidgetOptions(id, Bundle().apply { putInt(AppWidgetManager.OPTION_APPWIDGET_MIN_WIDTH, 401) })
        // Sent without new data or work, the broadcast must redraw from stored state; the texts
        // are checked at once, with no settle in between.
        CopeAppWidget().onReceive(app, Intent(AppWidgetManager.ACTION_APPWIDGET_OPTIONS_CHANGED).putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, id))
        assertTrue("$kpi redrawn: ${texts(id)}", texts(id).containsAll(expected))
    }

    @Test
    fun vendorKpiFamiliesLoadAndRedrawFromTheSavedState() {
        // Two orders paid today, 40.00 and 12.50, before the affiliate order below.
        val vendor = signedInVendor("widgetfamilies@shop.example", 40.0, 12.5)
        val affiliate = server.addUser("widgetfamaff@shop.example", "widgetpass1", "widgetfamaff", "affiliate", "EU")
        // The third order goes through the affiliate with a 3.00 commission, so the vendor keeps
        // 27.00 of its 30.00.
        server.addOrder(vendor.shopId, LocalDateTime.now().withHour(0).withMinute(10), 30.0, "Widget Course", "lee@mail.example", affiliate.id, 3.0, "paid")
        // A 15.00 payout dated today is what the daily payouts widget shows.
        server.addPayout(vendor.userId.toInt(), java.time.LocalDate.now(), 15.0)
        // Started 40 days ago with no end: the one active subscription.
        server.addSubscription(vendor.shopId, "Widget Plan", "kim@mail.example", 9.0, java.time.LocalDate.now().minusDays(40), null, null)
        // A trial taken today: gained today, not yet active.
        server.addSubscription(vendor.shopId, "Widget Plan", "lee@mail.example", 9.0, java.time.LocalDate.now(), java.time.LocalDate.now().plusDays(7), null)
        // A yearly goal dated from the first day of this year, with 30.00 as the figure the
        // average order value widget compares against.
        server.setGoal(vendor.userId.toInt(), false, 1000.0, 30.0, "current_year", java.time.LocalDate.now().withDayOfYear(1))
        val work = AppRun.testWorkManager()
        // Today 40 + 12.50 + 30 (through the affiliate, 3 commission: 27 net for the vendor), yesterday nothing.
        showsAndRedraws(vendor, work, 31, KpiType.VendorDailyPayouts, listOf("15.00 €"))
        showsAndRedraws(vendor, work, 32, KpiType.PerformanceNetIncome, listOf("82.50 €", "0.00 €"))
        // Same figures as the widget before it, with the vendor's shop set explicitly.
        showsAndRedraws(vendor, work, 33, KpiType.PerformanceNetIncome, listOf("82.50 €", "0.00 €"), vendor.shopId)
        // Two distinct customer addresses bought today and none yesterday.
        showsAndRedraws(vendor, work, 34, KpiType.PerformanceCustomers, listOf(app.getString(R.string.performance_page_customers), "2", "0"), vendor.shopId)
        showsAndRedraws(vendor, work, 35, KpiType.SubscriptionActiveSubscriptions, listOf("1", "0%"))
        // Only the affiliate order counts here: 30.00 less 3.00 commission.
        showsAndRedraws(vendor, work, 36, KpiType.AffiliatesNetRevenueChart, listOf("27.00 €", "0.00 €"))
        // Three orders this month, 82.50 in all: 27.50 an order, against the goal's 30.00.
        showsAndRedraws(vendor, work, 39, KpiType.ExecutiveAverageOrderValue, listOf("27.50 €", "Goal: 30.00 €"))
        // The trial taken today is the one subscription gained today, against none before.
        showsAndRedraws(vendor, work, 40, KpiType.SubscriptionGainedSubscriptions, listOf(app.getString(R.string.subscription_products_page_gained_subscriptions), "1", "0"))
        // Kim and Lee bought this year: a plain count with its unit.
        showsAndRedraws(vendor, work, 41, KpiType.CustomersActiveInLastYear, listOf(app.getString(R.string.customers_active_in_last_year), "2", app.getString(R.string.customers_customers)))
    }

    @Test
    fun affiliateKpiFamiliesLoadAndRedrawFromTheSavedState() {
        val email = "widgetclicks@shop.example"
        val affiliate = server.addUser(email, "widgetpass1", "widgetclicks", "affiliate", "EU")
        // The shop belongs to a separate vendor; the affiliate earns on its orders.
        val shop = server.addShop(server.addUser("widgetclicksv@shop.example", "widgetpass1", "widgetclicksv", "vendor", "EU").id, "Clicks Shop", "EUR")
        // 28.00 commission for 56 clicks this year: 0.50 a click; a goal of 210.00 for this year is 420 clicks.
        server.addOrder(shop.id, LocalDateTime.now().withHour(0).withMinute(5), 280.0, "Widget Course", "kim@mail.example", affiliate.id, 28.0, "paid")
        server.addClicks(affiliate.id, shop.ownerId, java.time.LocalDate.now(), 56)
        // The flag passed as true here is false for the vendor's goal above; the amount 210.00
        // drives the clicks goal.
        server.setGoal(affiliate.id, true, 210.0, 50.0, "current_year", java.time.LocalDate.now().withDayOfYear(1))
        AppRun.signIn(email, "widgetpass1")
        val component = DaggerAppComponent.builder().context(app).build()
        AppRun.settle(3000, until = { component.getConfigService().execute().isNotEmpty() })
        // Reuses Vendor for the affiliate, with the other vendor's shop id.
        val vendor = Vendor(component, component.getConfigService().execute().single().password!!, shop.id)
        val work = AppRun.testWorkManager()
        // 56 of 420 clicks: 13.33 %, shown whole.
        showsAndRedraws(vendor, work, 37, KpiType.AffiliateExecutiveLinkClicks, listOf(app.getString(R.string.affiliate_executive_page_clicks), "56", "Goal: 13"))
        // The 28.00 commission earned today, against 0.00 before.
        showsAndRedraws(vendor, work, 38, KpiType.AffiliatePerformanceNetIncome, listOf("28.00 €", "0.00 €"))
    }

    @Test
    fun forcedUpdateRecomputesAfterNewOrders() {
        val vendor = signedInVendor("widgetforced@shop.example", 30.0)
        val work = AppRun.testWorkManager()
        placeWidget(22, 400)
        // Daily income for today is the single 30.00 order.
        configure(vendor, 22, KpiType.ExecutiveDailyIncome)
        addToHomeScreen(work, 22)
        AppRun.settle(8000, until = { texts(22).contains("30.00 €") })
        assertTrue(texts(22).toString(), texts(22).contains("30.00 €"))
        // The periodic refresh repeats every two hours, that is 7,200,000 ms.
        assertEquals(java.util.concurrent.TimeUnit.HOURS.toMillis(2), work.getWorkInfosForUniqueWork("CopeAppWidget_UPDATE22").get().single().periodicityInfo!!.repeatIntervalMillis)

        // The new order makes today's income 30.00 + 45.00 = 75.00, which the widget only shows
        // after a recompute.
        paidToday(vendor.shopId, 45.0)
        // Sent through the application, so it reaches the widget through the system's broadcast
        // delivery rather than a direct onReceive call.
        app.sendBroadcast(Intent("INTENT_ACTION_FORCE_UPDATE_WIDGET"))
        AppRun.settle(300)
        // The forced update is unique work named by the widget id alone; it is one-time work, so
        // runWork waits for it to finish without parsing an id.
        runWork(work, "22")

        // The work has finished successfully, not just left the queue.
        assertEquals(WorkInfo.State.SUCCEEDED, work.getWorkInfosForUniqueWork("22").get().single().state)
        assertTrue(texts(22).toString(), texts(22).contains("75.00 €"))
    }

    @Test
    fun serverErrorShowsTheErrorWidget() {
        val vendor = signedInVendor("widgeterror@shop.example", 20.0)
        val other = server.addShop(server.addUser("widgetother@shop.example", "widgetpass1", "widgetother", "vendor", "EU").id, "Other Shop", "EUR")
        val work = AppRun.testWorkManager()
        placeWidget(23, 400)
        // A shop that is not the vendor's: the server answers 404 for its revenue chart.
        configure(vendor, 23, KpiType.PerformanceNetIncome, other.id)

        addToHomeScreen(work, 23)
        // Both the wide error view and the generic error text must appear; the view id alone would
        // not show which message is displayed.
        AppRun.settle(8000, until = { shown(23).findViewById<View>(R.id.tvErrorWideMessage) != null && texts(23).contains(app.getString(R.string.widget_error_undefined)) })

        assertNotNull(shown(23).findViewById<View>(R.id.tvErrorWideMessage))
        assertTrue(texts(23).toString(), texts(23).contains(app.getString(R.string.widget_error_undefined)))
    }

    @Test
    fun sizeChangeRedrawsTheStoredStateWideAbove312dpNarrowAtOrBelow() {
        val vendor = signedInVendor("widgetsize@shop.example", 10.0, 20.0, 30.0)
        val work = AppRun.testWorkManager()
        // 313 dp is the smallest width still drawn wide.
        placeWidget(24, 313)
        configure(vendor, 24, KpiType.SalesUnitsSold)
        addToHomeScreen(work, 24)
        val units = "3"
        // Three orders of one unit each give "3" in the wide value view.
        AppRun.settle(8000, until = { shown(24).findViewById<android.widget.TextView>(R.id.tvSingleKPIWideCurrentData)?.text?.toString() == units })
        assertEquals(units, shown(24).findViewById<android.widget.TextView>(R.id.tvSingleKPIWideCurrentData).text.toString())

        // The home screen narrows the widget: it is redrawn from the stored state, no request.
        val narrow = Bundle().apply { putInt(AppWidgetManager.OPTION_APPWIDGET_MIN_WIDTH, 312) }
        widgetManager().updateAppWidgetOptions(24, narrow)
        // Unlike the redraw check above, this intent also carries the new options bundle.
        CopeAppWidget().onReceive(app, Intent(AppWidgetManager.ACTION_APPWIDGET_OPTIONS_CHANGED)
            .putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, 24).putExtra(AppWidgetManager.EXTRA_APPWIDGET_OPTIONS, narrow))

        // At 312 dp the wide view is gone and the same value appears in the narrow layout.
        assertNull(shown(24).findViewById<View>(R.id.tvSingleKPIWideCurrentData))
        assertEquals(units, shown(24).findViewById<android.widget.TextView>(R.id.tvSingleKPINarrowDataShort).text.toString())
        assertTrue(texts(24).toString(), texts(24).contains(app.getString(R.string.sales_units_sold)))
    }

    @Test
    fun kpiListOffersTheAffiliateKpisToAnAffiliate() {
        val email = "widgetaffiliate@shop.example"
        server.addUser(email, "widgetpass1", "widgetaffiliate", "affiliate", "EU")
        AppRun.signIn(email, "widgetpass1")
        val component = DaggerAppComponent.builder().context(app).build()
        AppRun.settle(3000, until = { component.getConfigService().execute().isNotEmpty() })
        shadowOf(widgetManager()).bindAppWidgetId(25, ComponentName(app, CopeAppWidget::class.java))
        val configure = AppRun.launch(Intent(app, com.fenvolix.app.features.widgets.configuration.ConfigureWidgetActivity::class.java)
            .putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, 25), steps = 1)
        // Opening the screen stores a configuration for widget 25, which shows the screen has read
        // the account.
        AppRun.settle(3000, until = { component.getAuthService().execute(25) != null })

        configure.findViewById<View>(R.id.llKPI).performClick()
        // Labels are resolved through the same string provider the KPI types use, so the test
        // follows the app's own wording.
        val labels = ContextStringProvider(app)
        AppRun.settle(3000, until = { AppRun.texts(configure.window.decorView).let {
            // The list is ready only when the affiliate KPI is present and the vendor-only KPI is
            // absent.
            it.contains(KpiType.AffiliateExecutiveLinkClicks.labelFor(labels)) && !it.contains(KpiType.ExecutiveDailyTransactions.labelFor(labels)) } })

        val texts = AppRun.texts(configure.window.decorView)
        assertTrue(texts.toString(), texts.contains(KpiType.AffiliateExecutiveLinkClicks.labelFor(labels)))
        assertTrue(texts.toString(), !texts.contains(KpiType.ExecutiveDailyTransactions.labelFor(labels)))
    }
}
