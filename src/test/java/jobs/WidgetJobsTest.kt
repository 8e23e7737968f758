/*
 * Drives the home-screen widget through the app's real entry points under Robolectric: each test
 * seeds the server started once for the class, broadcasts widget intents to CopeAppWidget or opens
 * ConfigureWidgetActivity, then checks WorkManager's unique work, the widget preferences and the
 * shadow widget views. The shared helpers find a shown text view by its label, climb to a
 * clickable ancestor and tap it, so the configuration screen is driven the way a user reads it.
 * Order matters: the server must exist before any test, the component is built only after sign-in
 * or launch, and a widget id must be bound before its view can be read.
 */
package jobs

import android.app.Activity
import android.appwidget.AppWidgetManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.os.Environment
import android.widget.EditText
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import androidx.work.WorkInfo
import androidx.work.WorkManager
import app.di.DaggerAppComponent
import app.di4.AppComponent
import app.kpi2.Period
import com.fenvolix.app.App
import com.fenvolix.app.common.workers.DeleteTemporaryFolderWorker
import com.fenvolix.app.features.widgets.CopeAppWidget
import com.fenvolix.domain.models.widget.KpiType
import com.fenvolix.domain.models.widget.WidgetConfig
import com.fenvolix.domain.models.widget.WidgetOwnerType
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
import org.robolectric.Shadows.shadowOf
import stubs.server.StandInServer
import java.io.File
import java.time.LocalDateTime

/** Home-screen widget jobs from the program's start, against the stand-in server. */
@RunWith(RobolectricTestRunner::class)
class WidgetJobsTest {
    /**
     * One server serves every test in the class, so each test uses its own e-mail address and
     * widget ids to keep its seeded data apart.
     */
    companion object {
        private lateinit var server: StandInServer

        @BeforeClass @JvmStatic
        fun setUp() { server = AppRun.startServer() }

        @AfterClass @JvmStatic
        fun tearDown() = server.stop()
    }

    /**
     * Runs after every test so the next test starts the app again from scratch.
     */
    @After
    fun closeApp() = AppRun.close()

    /**
     * A getter, so each use asks ApplicationProvider for the application instead of holding one
     * from before the test started.
     */
    private val app get() = ApplicationProvider.getApplicationContext<App>()

    /** A vendor with one shop and [amount] paid today, signed in through the login screen. */
    private fun signedInVendor(email: String, amount: Double): AppComponent {
        val user = server.addUser(email, "widgetpass1", email.substringBefore('@'), "vendor", "EU")
        val shop = server.addShop(user.id, "Widget Shop", "EUR")
        // The order is placed at five past midnight of the current day, so it counts in today's
        // and this week's windows.
        server.addOrder(shop.id, LocalDateTime.now().withHour(0).withMinute(5), amount, "Widget Course", "kim@mail.example", null, 0.0, "paid")
        // The widget needs only the stored user: the screen the login starts stays unopened.
        AppRun.signIn(email, "widgetpass1")
        // Built after sign-in so the component reads the account the login just stored.
        val component = DaggerAppComponent.builder().context(app).build()
        // Returns only once the config service lists a stored entry, which the caller's single()
        // then relies on.
        AppRun.settle(3000, until = { component.getConfigService().execute().isNotEmpty() })
        return component
    }

    private fun widgetManager() = AppWidgetManager.getInstance(app)

    /**
     * Binding through the Robolectric shadow ties the id to CopeAppWidget, so getViewFor and
     * option updates for that id work.
     */
    private fun bindWidget(id: Int) = shadowOf(widgetManager()).bindAppWidgetId(id, ComponentName(app, CopeAppWidget::class.java))

    /**
     * Calls onReceive directly on a fresh instance, on the test thread, instead of going through
     * the system's broadcast delivery.
     */
    private fun broadcast(intent: Intent) = CopeAppWidget().onReceive(app, intent)

    /**
     * get() blocks on the returned future, so the list reflects the work state at the time of the
     * call.
     */
    private fun uniqueWork(work: WorkManager, name: String) = work.getWorkInfosForUniqueWork(name).get()

    private fun awaitWork(work: WorkManager, name: String, done: (WorkInfo) -> Boolean): WorkInfo {
        AppRun.settle(8000, until = { uniqueWork(work, name).any(done) })
        // single() fails if the name matches no work or more than one, so unique work must not
        // have been replaced by a second entry.
        return uniqueWork(work, name).single()
    }

    @Test
    fun removalCancelsTheWorkAndDeletesTheConfiguration() {
        AppRun.launch()
        val component = DaggerAppComponent.builder().context(app).build()
        // The user exists only on the server; nobody is signed in, and the configuration is saved
        // directly below.
        val userId = server.addUser("widgetremove@shop.example", "widgetpass1", "widgetremove", "vendor", "EU").id.toString()
        // Stores a monthly income configuration for widget 9 before any update, so the update
        // broadcast has something to schedule.
        component.getEventBus().execute(9, WidgetConfig(userId, KpiType.ExecutiveMonthlyIncome, Period.MONTHLY, true, null, WidgetOwnerType.VENDOR))
        val work = AppRun.testWorkManager()
        bindWidget(9)
        broadcast(Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE).putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, intArrayOf(9)))
        // Unique work is named CopeAppWidget_UPDATE plus the widget id, so widget 9 gives
        // CopeAppWidget_UPDATE9.
        assertEquals(WorkInfo.State.ENQUEUED, uniqueWork(work, "CopeAppWidget_UPDATE9").single().state)

        broadcast(Intent(AppWidgetManager.ACTION_APPWIDGET_DELETED).putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, 9))
        // Both effects of the deletion are awaited together, because the work state and the
        // preference key can change at different times.
        AppRun.settle(2000, until = { uniqueWork(work, "CopeAppWidget_UPDATE9").single().state == WorkInfo.State.CANCELLED &&
            !app.getSharedPreferences("fenvolix_widget", Context.MODE_PRIVATE).contains("9") })

        assertEquals(WorkInfo.State.CANCELLED, uniqueWork(work, "CopeAppWidget_UPDATE9").single().state)
        assertFalse(app.getSharedPreferences("fenvolix_widget", Context.MODE_PRIVATE).contains("9"))
    }

    private fun viewWithText(view: android.view.View, text: String): android.view.View? = when {
        // EditText is skipped so a search field holding the same text as a list label is never
        // picked, and isShown ignores hidden pages.
        view is TextView && view !is EditText && view.text.toString() == text && view.isShown -> view
        // Depth-first: the first matching descendant in child order wins.
        view is android.view.ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { viewWithText(view.getChildAt(it), text) }
        else -> null
    }

    private fun openConfiguration(widgetId: Int): Activity {
        val configure = AppRun.launch(Intent(app, com.fenvolix.app.features.widgets.configuration.ConfigureWidgetActivity::class.java)
            .putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, widgetId), steps = 1)
        // Gives the activity time to load its state after launch before the caller reads any view.
        AppRun.settle(2000)
        return configure
    }

    /** Taps the row or list item that shows [text]. */
    private fun tap(activity: Activity, text: String) {
        // On failure the message lists every text on screen, which shows what the screen did show
        // instead.
        var view = viewWithText(activity.window.decorView, text) ?: throw AssertionError("no \"$text\" in " + AppRun.texts(activity.window.decorView))
        // Labels are often plain text views inside a clickable row, so the loop walks up to the
        // nearest clickable ancestor and stops at the view root.
        while (!view.isClickable && view.parent is android.view.View) view = view.parent as android.view.View
        view.performClick()
        AppRun.settle(1500)
    }

    /** Picks the KPI labelled [label] from the KPI page and goes back to the configuration's main page. */
    private fun chooseKpi(configure: Activity, label: String, chosen: () -> Boolean) {
        // The KPI row must be visible, which means the main page has finished loading.
        AppRun.settle(10000, until = { configure.findViewById<android.view.View>(R.id.llKPI)?.isShown == true })
        configure.findViewById<android.view.View>(R.id.llKPI).performClick()
        AppRun.settle(10000, until = { configure.findViewById<android.view.View>(R.id.svKPISearch) != null })
        // false sets the query without submitting it, so the list only filters down to the label.
        configure.findViewById<android.widget.SearchView>(R.id.svKPISearch).setQuery(label, false)
        AppRun.settle(10000, until = { viewWithText(configure.window.decorView, label) != null })
        tap(configure, label)
        // The caller's condition proves the choice reached storage before the page is left.
        AppRun.settle(10000, until = chosen)
        // Returning to the main page is confirmed by the time range row being shown again.
        configure.onBackPressed()
        AppRun.settle(10000, until = { configure.findViewById<android.view.View>(R.id.llTimeRange)?.isShown == true })
    }

    /** The preview the configuration screen draws into the widget. */
    private fun preview(id: Int) = shadowOf(widgetManager()).getViewFor(id)?.let { AppRun.allTexts(it) }.orEmpty()

    /**
     * Detects the narrow error layout only by the presence of its message view, whatever that view
     * says.
     */
    private fun previewShowsError(id: Int) = shadowOf(widgetManager()).getViewFor(id)?.findViewById<android.view.View>(R.id.tvErrorNarrowMessage) != null

    @Test
    fun configurationChoosesKpiAndTimeRangeForTheSignedInAccount() {
        val component = signedInVendor("widgetconfig@shop.example", 50.0)
        // The password field of the single stored entry is used as the user id throughout this
        // test, including as the server's user id when a payout is added.
        val userId = component.getConfigService().execute().single().password!!
        bindWidget(12)
        val screen = org.robolectric.Robolectric.buildActivity(com.fenvolix.app.features.widgets.configuration.ConfigureWidgetActivity::class.java,
            Intent(app, com.fenvolix.app.features.widgets.configuration.ConfigureWidgetActivity::class.java).putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, 12)).setup()
        val configure = screen.get()
        // Opening the screen alone must store the default vendor configuration for widget 12.
        AppRun.settle(3000, until = { component.getAuthService().execute(12) == WidgetConfig.forVendor(userId) })
        assertEquals(WidgetConfig.forVendor(userId), component.getAuthService().execute(12))

        chooseKpi(configure, "Units sold") { component.getAuthService().execute(12)?.kpi == KpiType.SalesUnitsSold }
        configure.findViewById<android.view.View>(R.id.llTimeRange).performClick()
        AppRun.settle(2000, until = { viewWithText(configure.window.decorView, app.getString(R.string.widget_config_period_weekly)) != null })
        tap(configure, app.getString(R.string.widget_config_period_weekly))
        // Only user id, KPI and time range are compared, so other settings may differ.
        AppRun.settle(2000, until = { component.getAuthService().execute(12)?.let { listOf(it.userId, it.kpi, it.timeRange) } == listOf(userId, KpiType.SalesUnitsSold, Period.WEEKLY) })

        val saved = component.getAuthService().execute(12)!!
        assertEquals(listOf(userId, KpiType.SalesUnitsSold, Period.WEEKLY), listOf(saved.userId, saved.kpi, saved.timeRange))
        // The preview shows the one unit sold this week; a KPI that fails to load (a payout stored
        // without its date makes the server's payout sums fail) replaces it with the error.
        AppRun.settle(3000, until = { "1" in preview(12) })
        assertTrue(preview(12).toString(), "1" in preview(12))
        server.addPayout(userId.toInt(), null, 10.0)
        // Goes back so that chooseKpi finds the KPI row shown on the main page.
        configure.onBackPressed()
        chooseKpi(configure, "Net payout amount") { previewShowsError(12) }
        // Both halves matter: the error view must appear and the earlier unit count must be gone
        // from the preview.
        assertTrue(preview(12).toString(), previewShowsError(12) && "1" !in preview(12))

        // Closing the screen schedules the widget's periodic refresh.
        val work = AppRun.testWorkManager()
        // The activity is paused and stopped but not destroyed.
        screen.pause().stop()
        AppRun.settle(3000, until = { uniqueWork(work, "CopeAppWidget_UPDATE12").isNotEmpty() })
        assertEquals(WorkInfo.State.ENQUEUED, uniqueWork(work, "CopeAppWidget_UPDATE12").single().state)
    }

    @Test
    fun configurationWithoutSignedInUserOffersSignIn() {
        AppRun.launch()
        val configure = openConfiguration(11)
        // Without a signed-in account the screen still shows every setting row together with the
        // sign-in prompt.
        val shown = listOf("Account", "KPI", "Time range", "Show account name", "Please sign in to set up the widget")
        AppRun.settle(3000, until = { AppRun.texts(configure.window.decorView).containsAll(shown) })
        val texts = AppRun.texts(configure.window.decorView)
        assertTrue(texts.toString(), texts.containsAll(shown))

        viewWithText(configure.window.decorView, "Sign in")!!.performClick()
        assertEquals(com.fenvolix.app.features.splash.SplashActivity::class.java.name, shadowOf(configure).nextStartedActivity.component!!.className)
        // Leaving for sign-in must not save any configuration for widget 11.
        assertFalse(app.getSharedPreferences("fenvolix_widget", Context.MODE_PRIVATE).contains("11"))
    }

    @Test
    fun temporaryFolderIsCleanedUp() {
        AppRun.launch()
        // The folder lives under the app's external Downloads directory, in the app name followed
        // by /tmp.
        val tmp = File(app.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), app.getString(R.string.app_name) + "/tmp")
        File(tmp, "shared").mkdirs()
        File(tmp, "shared/performance.png").writeText("image")
        val work = AppRun.testWorkManager()

        DeleteTemporaryFolderWorker.enqueue(app)
        // The condition accepts any finished state, so the following assertion can tell a success
        // from a failure.
        val info = awaitWork(work, "WORK_DELETE_TEMPORARY_FOLDER") { it.state.isFinished }

        assertEquals(WorkInfo.State.SUCCEEDED, info.state)
        // The whole tmp folder is removed, not only the file inside it.
        assertFalse(tmp.exists())
    }
}
