package jobs

import android.app.Activity
import android.content.DialogInterface
import android.provider.Settings
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatDelegate
import androidx.appcompat.widget.SwitchCompat
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import account.AccountSelectFragment
import app.account.SettingsPageFragment
import app.di4.AppComponent
import com.fenvolix.app.App
import com.fenvolix.app.features.fcm.FCMService
import com.fenvolix.app.features.login.LoginActivity
import com.fenvolix.app.features.main.MainActivity
import com.fenvolix.app.features.main.pages.settings.accounts.ManageAccountsActivity
import com.fenvolix.app.features.main.pages.settings.accounts.delete.DeleteAccountResultActivity
import com.fenvolix.app.features.main.pages.settings.appearance.AppearanceSettingsActivity
import com.fenvolix.app.features.main.pages.settings.tabs.TabsSettingsActivity
import com.fenvolix.fenvolix_jasmine.R
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.tabs.TabLayout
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
import org.robolectric.shadows.ShadowDialog
import stubs.server.StandInServer

/** Settings, accounts and live-stream jobs, from the program's start against the stand-in server. */
@RunWith(RobolectricTestRunner::class)
class SettingsJobsTest {
    companion object {
        /**
         * Shared by every test in the class. Users added by one test stay on it, which is why each
         * test uses its own email.
         */
        private lateinit var server: StandInServer

        /**
         * Runs before any test creates an App, so the base URL system property that startServer
         * sets is already there when the app reads its configuration.
         */
        @BeforeClass @JvmStatic
        fun setUp() { server = AppRun.startServer() }

        /**
         * Stops the server once after the last test of the class.
         */
        @AfterClass @JvmStatic
        fun tearDown() = server.stop()
    }

    /**
     * Handed to the push store on each sign-in (see AppRun.givePushToken). The server keys its
     * device registrations by this token, and the sign-out and manage-accounts tests look it up
     * there.
     */
    private val token = "device-token-settings"

    /**
     * Runs after every test. It clears the WorkManager, Firebase, LocalBroadcastManager and
     * Snackbar singletons the finished App left behind.
     */
    @After
    fun closeApp() = AppRun.close()

    /** Picks a bottom-navigation page and lets its content load. */
    private fun openPage(main: Activity, page: Int, until: () -> Boolean): View {
        // Setting selectedItemId goes through the navigation's item handler as a tap would, so the
        // page's fragment is shown and starts loading.
        main.findViewById<BottomNavigationView>(R.id.mainBottomNv).selectedItemId = page
        // Returns as soon as until holds; otherwise it gives up after five seconds and leaves the
        // caller's assertions to report the state.
        AppRun.settle(5000, until)
        // The whole window's root is returned, so callers can find views of the page's fragment as
        // well as those of the activity.
        return main.window.decorView
    }

    /**
     * Waits for a non-empty user name and, when name is given, for that exact name. The trailing
     * == true turns a missing view (page not attached yet) into false instead of a null.
     */
    private fun openSettings(main: MainActivity, name: String? = null): View =
        openPage(main, R.id.page_settings) { main.findViewById<TextView>(R.id.userNameTv)?.text?.let { it.isNotEmpty() && (name == null || it.toString() == name) } == true }

    /** Opens the account sheet from the settings page's user row. */
    private fun openAccountSheet(main: MainActivity): AccountSelectFragment {
        val settings = openSettings(main)
        // The sheet lists the users the page has loaded; a tap before they arrive opens nothing.
        AppRun.settle(3000, until = { main.supportFragmentManager.fragments.filterIsInstance<SettingsPageFragment>().any { it.viewModel.usersLiveData.value != null } })
        settings.findViewById<View>(R.id.userContainer).performClick()
        // Waits for the sheet's view as well as the fragment, because callers call requireView on
        // the result straight away.
        AppRun.settle(1000, until = { main.supportFragmentManager.findFragmentByTag("UserBottomSheetDialog")?.view != null })
        return main.supportFragmentManager.findFragmentByTag("UserBottomSheetDialog") as AccountSelectFragment
    }

    /**
     * Needs the latest dialog to be an AppCompat AlertDialog; the cast fails on any other kind of
     * dialog.
     */
    private fun confirmLatestDialog() {
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
    }

    @Test
    fun switchingAccountsRestartsWithTheChosenUser() {
        // addUser returns the server's user record; its fullName is what the settings page and the
        // account sheet's rows show.
        server.addUser("first@shop.example", "firstpass1", "first", "vendor", "EU").fullName = "Fay First"
        server.addUser("second@shop.example", "secondpass1", "second", "vendor", "EU").fullName = "Sam Second"
        val first = AppRun.logIn("first@shop.example", "firstpass1", token) as MainActivity
        // A second account, signed in through the login screen the account sheet opens to add a user.
        openAccountSheet(first).requireView().findViewById<View>(R.id.addAnotherAccountLinear).performClick()
        // nextStarted(first) takes off the queue the login intent that the add-account tap
        // started. signIn opens it instead of the launcher, and launch then follows the
        // MainActivity it leads to.
        val main = AppRun.launch(AppRun.signIn("second@shop.example", "secondpass1", token, AppRun.nextStarted(first)!!)) as MainActivity
        val users = openAccountSheet(main).requireView().findViewById<RecyclerView>(R.id.userRecyclerView)
        // Both rows must be bound before the list can be searched. Robolectric binds them only as
        // the looper runs.
        AppRun.settle(2000, until = { AppRun.texts(users).containsAll(listOf("Fay First", "Sam Second")) })
        assertTrue(AppRun.texts(users).toString(), AppRun.texts(users).containsAll(listOf("Fay First", "Sam Second")))
        // The row is found by its text, not its position, so the test does not depend on the order
        // in which the sheet lists the users.
        val firstRow = (0 until users.childCount).map { users.getChildAt(it) }.first { AppRun.texts(it).contains("Fay First") }
        firstRow.findViewById<View>(R.id.itemUserLl).performClick()
        // Choosing a user starts a new screen instead of changing the current one. The test waits
        // for that start before following it.
        AppRun.settle(5000, until = { shadowOf(main).peekNextStartedActivity() != null })
        val restarted = AppRun.launch(AppRun.nextStarted(main)!!)
        assertTrue(restarted is MainActivity)
        // Passing the name makes openSettings wait until the restarted page shows Fay First, not
        // merely any name.
        assertEquals("Fay First", openSettings(restarted as MainActivity, "Fay First").findViewById<TextView>(R.id.userNameTv).text.toString())
    }

    @Test
    fun theLoginToAddAnAccountSuggestsOnlyStoredLoginsMatchingTheText() {
        server.addUser("suggest@shop.example", "suggestpass1", "suggest", "vendor", "EU")
        val main = AppRun.logIn("suggest@shop.example", "suggestpass1", token) as MainActivity
        openAccountSheet(main).requireView().findViewById<View>(R.id.addAnotherAccountLinear).performClick()
        // open and not launch: the login is used where it stands and must not be followed into
        // MainActivity.
        val login = AppRun.open(AppRun.nextStarted(main)!!) as LoginActivity
        login.findViewById<View>(R.id.buttonEU).performClick()
        AppRun.settle(until = { login.findViewById<EditText>(R.id.loginEmailEt) != null })
        // The email field is an AutoCompleteTextView. Its adapter's count is the number of stored
        // logins that match the typed text.
        val email = login.findViewById<android.widget.AutoCompleteTextView>(R.id.loginEmailEt)
        email.setText("suggest@")
        // After "suggest@", exactly one stored login matches, the one just used to sign in. After
        // "nobody@" the count must drop to zero.
        AppRun.settle(3000, until = { email.adapter.count == 1 })
        assertEquals("suggest@shop.example", (email.adapter.getItem(0) as app.kpi2.UserCredentials).login)
        email.setText("nobody@")
        AppRun.settle(3000, until = { email.adapter.count == 0 })
        assertEquals(0, email.adapter.count)
    }

    @Test
    fun signingOutRemovesTheDeviceAndOpensLogin() {
        server.addUser("signout@shop.example", "signoutpass1", "signout", "vendor", "EU")
        val main = AppRun.logIn("signout@shop.example", "signoutpass1", token) as MainActivity
        // Registration runs in the background after login, so the token may reach the server only
        // some time after MainActivity opens.
        AppRun.settle(1000, until = { server.deviceRegistrations().containsKey(token) })
        assertTrue(server.deviceRegistrations().containsKey(token))
        openSettings(main).findViewById<View>(R.id.removeBtn).performClick()
        AppRun.settle(300)
        confirmLatestDialog()
        // Waits specifically for LoginActivity at the head of the queue. A start of any other
        // screen would not end the wait early.
        AppRun.settle(5000, until = { shadowOf(main).peekNextStartedActivity()?.component?.className == LoginActivity::class.java.name })
        assertFalse(server.deviceRegistrations().containsKey(token))
        assertEquals(LoginActivity::class.java.name, shadowOf(main).nextStartedActivity.component!!.className)
        // Started again from the launcher with no stored user, the app ends at the login screen.
        assertTrue(AppRun.launch() is LoginActivity)
    }

    @Test
    fun manageAccountsListsAndRemovesTheStoredAccount() {
        server.addUser("manager@shop.example", "managerpass1", "manager", "vendor", "EU").fullName = "Max Manager"
        val main = AppRun.logIn("manager@shop.example", "managerpass1", token) as MainActivity
        AppRun.settle(1000, until = { server.deviceRegistrations().containsKey(token) })
        openAccountSheet(main).requireView().findViewById<View>(R.id.manageAccountLinear).performClick()
        AppRun.settle(300)
        // The manage-accounts tap starts a separate activity. It is opened by hand so its list can
        // be inspected.
        val manage = AppRun.open(AppRun.nextStarted(main)!!) as ManageAccountsActivity
        val list = manage.findViewById<RecyclerView>(R.id.accountsRecyclerView)
        AppRun.settle(2000, until = { AppRun.texts(list).contains("Max Manager") })
        assertTrue(AppRun.texts(list).contains("Max Manager"))
        val row = (0 until list.childCount).map { list.getChildAt(it) }.first { AppRun.texts(it).contains("Max Manager") }
        row.findViewById<View>(R.id.removeLinear).performClick()
        AppRun.settle(300)
        confirmLatestDialog()
        // The row disappears only after the removal has run and the list has been rebound from the
        // stored accounts.
        AppRun.settle(5000, until = { !AppRun.texts(list).contains("Max Manager") })
        assertFalse(AppRun.texts(list).contains("Max Manager"))
        // Removing the stored account also unregisters this device's token on the server.
        assertFalse(server.deviceRegistrations().containsKey(token))
    }

    @Test
    fun deletingTheAccountDestroysItOnTheServer() {
        server.addUser("leaving@shop.example", "leavingpass1", "leaver", "vendor", "EU")
        val main = AppRun.logIn("leaving@shop.example", "leavingpass1", token) as MainActivity
        val sheet = openAccountSheet(main)
        // A word that is not the confirmation word, as typed, keeps submit disabled; pressed anyway, it keeps the account.
        sheet.requireView().findViewById<View>(R.id.deleteAccountLinear).performClick()
        AppRun.settle(300)
        val wrong = ShadowDialog.getLatestDialog() as AlertDialog
        // "delete" differs from "DELETE" only in case, so the check that enables submit must
        // compare with case.
        wrong.findViewById<EditText>(R.id.editText)!!.setText("delete")
        assertFalse(wrong.getButton(DialogInterface.BUTTON_POSITIVE).isEnabled)
        wrong.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        AppRun.settle(1500)
        assertTrue(server.deletedAccounts().none { it.email == "leaving@shop.example" })
        // A refused deletion starts no screen; the main activity's queue must still be empty.
        assertEquals(null, shadowOf(main).peekNextStartedActivity())
        sheet.requireView().findViewById<View>(R.id.deleteAccountLinear).performClick()
        AppRun.settle(300)
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        dialog.findViewById<EditText>(R.id.editText)!!.setText("DELETE")
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // The successful deletion starts the result screen; the wait ends when it is queued.
        AppRun.settle(5000, until = { shadowOf(main).peekNextStartedActivity() != null })
        // Exactly one deletion is recorded, the one confirmed with the correct word.
        assertEquals(listOf("leaving@shop.example"), server.deletedAccounts().map { it.email })
        val result = AppRun.open(AppRun.nextStarted(main)!!) as DeleteAccountResultActivity
        assertTrue(result.findViewById<View>(R.id.deleteAccountSuccessLayout).isShown)
    }

    /** The label row [position] of the tabs screen shows, bound as the list binds it. */
    private fun tabLabel(list: RecyclerView, position: Int): String {
        // Makes and binds a fresh holder instead of reading attached rows. This reads labels even
        // for positions the list has not laid out.
        val adapter = list.adapter!!
        val holder = adapter.createViewHolder(list, adapter.getItemViewType(position))
        adapter.bindViewHolder(holder, position)
        return holder.itemView.findViewById<TextView>(R.id.tabTextView).text.toString()
    }

    @Test
    fun hiddenAndReorderedTabsShowSoOnTheDashboardAfterARestart() {
        server.addUser("tabs@shop.example", "tabspass1", "tabs", "vendor", "EU")
        val main = AppRun.logIn("tabs@shop.example", "tabspass1", token) as MainActivity
        openSettings(main).findViewById<View>(R.id.itemTabs).performClick()
        AppRun.settle(300)
        val tabs = AppRun.open(AppRun.nextStarted(main)!!) as TabsSettingsActivity
        val list = tabs.findViewById<RecyclerView>(R.id.tabsRecyclerView)
        // Rows 0, 1 and 2 must be attached because findViewHolderForAdapterPosition is used for
        // them below.
        AppRun.settle(2000, until = { list.childCount > 2 })
        // The labels are taken before any change, in the order the screen first lists them.
        val labels = (0 until list.adapter!!.itemCount).map { tabLabel(list, it) }
        // Hides the second tab, then drags the third above the first (ItemTouchHelper reports a
        // drag as single-step moves to its callback).
        val rows = (0..2).map { list.findViewHolderForAdapterPosition(it)!! }
        // A click toggles the switch, which hides the second tab.
        rows[1].itemView.findViewById<SwitchCompat>(R.id.tabSwitchCompat).performClick()
        AppRun.settle(500)
        val touch = (0 until list.itemDecorationCount).map { list.getItemDecorationAt(it) }.filterIsInstance<ItemTouchHelper>().single()
        // ItemTouchHelper keeps its callback in a private field. Calling onMove directly stands in
        // for a finger drag.
        val callback = ItemTouchHelper::class.java.getDeclaredField("mCallback").apply { isAccessible = true }.get(touch) as ItemTouchHelper.Callback
        callback.onMove(list, rows[2], rows[1])
        AppRun.settle(300)
        // Trace with labels A, B, C, D: the first move gives A, C, B, D, and the second gives C,
        // A, B, D.
        callback.onMove(list, rows[2], rows[0])
        AppRun.settle(1000)
        // The dashboard leaves hidden tabs out, so for A, B, C, D it shows C, A, D. The settings
        // list keeps B in its place, as the next assertion checks.
        val expected = listOf(labels[2], labels[0]) + labels.drop(3)
        assertEquals(listOf(labels[2], labels[0], labels[1]) + labels.drop(3), (0 until list.adapter!!.itemCount).map { tabLabel(list, it) })
        // The app started again from its launcher opens the dashboard with the stored tabs.
        val restarted = AppRun.launch() as MainActivity
        // The restarted dashboard may first show its tabs in another order; only the stored order
        // ends the wait.
        AppRun.settle(5000, until = { restarted.findViewById<TabLayout>(R.id.vendorTabLayout)?.let { bar -> (0 until bar.tabCount).map { bar.getTabAt(it)!!.text.toString() } } == expected })
        val bar = restarted.findViewById<TabLayout>(R.id.vendorTabLayout)
        assertEquals(expected, (0 until bar.tabCount).map { bar.getTabAt(it)!!.text.toString() })
    }

    /**
     * A night-mode change recreates every activity on AppCompat's static list of live ones. Under
     * Robolectric one sandbox serves the whole run, so activities that earlier tests left open are
     * still listed after Robolectric reset their receivers (their onPause then fails to unregister
     * the logout receiver). A real process lists only its own: the others (all but [keep]) are
     * taken off as their onDestroy would.
     */
    private fun forgetActivitiesBut(keep: androidx.appcompat.app.AppCompatActivity?) {
        val type = AppCompatDelegate::class.java
        val remove = type.getDeclaredMethod("removeActivityDelegate", type).apply { isAccessible = true }
        val live = type.getDeclaredField("sActivityDelegates").apply { isAccessible = true }.get(null) as Iterable<*>
        // The list holds weak references. Cleared ones are skipped, and each live delegate except
        // keep's is removed through AppCompat's own private method.
        live.mapNotNull { (it as java.lang.ref.WeakReference<*>).get() }.filter { it !== keep?.delegate }.forEach { remove.invoke(null, it) }
    }

    @Test
    fun darkAppearanceIsAppliedAndKept() {
        server.addUser("dark@shop.example", "darkpass1", "dark", "vendor", "EU")
        val main = AppRun.logIn("dark@shop.example", "darkpass1", token) as MainActivity
        openSettings(main).findViewById<View>(R.id.itemAppAppearance).performClick()
        AppRun.settle(300)
        val appearance = AppRun.open(AppRun.nextStarted(main)!!) as AppearanceSettingsActivity
        // Only the appearance screen stays registered, so the night-mode change recreates it
        // alone.
        forgetActivitiesBut(appearance)
        appearance.findViewById<View>(R.id.appearanceOptionDark).performClick()
        // The mode is saved, then applied, on the main thread: once applied it is stored too.
        AppRun.settle(5000, until = { AppCompatDelegate.getDefaultNightMode() == AppCompatDelegate.MODE_NIGHT_YES })
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode())
        // Every activity is dropped from the list before the mode is reset, so the reset recreates
        // none of them.
        forgetActivitiesBut(null)
        // The mode is reset to day by hand. The launch below can then show the night mode only by
        // reading it from storage.
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO)
        // The next start applies the stored mode again.
        AppRun.launch()
        // Opening the app again set the default mode back to night from what the appearance screen
        // stored.
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode())
        forgetActivitiesBut(null)
        // The default night mode is static and outlives this test. It is put back to following the
        // system for the tests that run after it.
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM)
    }

    @Test
    fun loginScreenSurvivesASystemAppearanceChange() {
        // With the appearance following the system (the default), a system theme change recreates
        // the open screens: the login's region step is rebuilt by the fragment manager.
        val login = Robolectric.buildActivity(LoginActivity::class.java, AppRun.nextStarted(AppRun.open())).setup()
        // The region must be chosen before the email step exists. That step is what has to survive
        // the recreation.
        login.get().findViewById<View>(R.id.buttonEU).performClick()
        AppRun.settle(until = { login.get().findViewById<EditText>(R.id.loginEmailEt) != null })
        // recreate destroys the activity and builds a new one from its saved state, as a system
        // theme change does.
        val again = login.recreate().get()
        AppRun.settle(5000, until = { again.findViewById<EditText>(R.id.loginEmailEt)?.isShown == true })
        assertTrue(again.findViewById<EditText>(R.id.loginEmailEt).isShown)
    }

    @Test
    fun notificationItemOpensTheSystemNotificationSettings() {
        server.addUser("bell@shop.example", "bellpass1", "bell", "vendor", "EU")
        val main = AppRun.logIn("bell@shop.example", "bellpass1", token) as MainActivity
        openSettings(main).findViewById<View>(R.id.itemNotifications).performClick()
        // The settings item starts the system screen at once, so the intent is read without
        // settling first.
        val intent = shadowOf(main).nextStartedActivity
        assertEquals(Settings.ACTION_APP_NOTIFICATION_SETTINGS, intent.action)
        // The extra names this app's package, so the system screen opens on this app's
        // notification settings.
        assertEquals(main.packageName, intent.getStringExtra(Settings.EXTRA_APP_PACKAGE))
    }

    @Test
    fun liveStreamListsTheStoredNotificationsNewestFirst() {
        val vendor = server.addUser("stream@shop.example", "streampass1", "streamer", "vendor", "EU")
        // The sale is dated a minute back and the refund gets the server's default time. Newest
        // first, the refund comes first.
        server.addNotification(vendor.id, "New sale", "Blue mug sold for 12.50").createdAt = java.time.LocalDateTime.now().minusMinutes(1)
        server.addNotification(vendor.id, "Refund", "Red mug refunded")
        val main = AppRun.logIn("stream@shop.example", "streampass1", token)
        val expected = listOf("Refund", "Red mug refunded", "New sale", "Blue mug sold for 12.50")
        // Texts starting with a digit, such as the rows' times, are dropped. Only titles and
        // bodies are compared, in the order shown.
        val page = openPage(main, R.id.page_live_stream) { main.findViewById<View>(R.id.liveStreamRecyclerView)?.let { list -> AppRun.texts(list).filter { !it.first().isDigit() } } == expected }
        assertEquals(expected, AppRun.texts(page.findViewById(R.id.liveStreamRecyclerView)).filter { !it.first().isDigit() })
    }

    @Test
    fun liveStreamWithoutNotificationsShowsTheEmptyState() {
        server.addUser("quiet@shop.example", "quietpass1", "quiet", "vendor", "EU")
        val main = AppRun.logIn("quiet@shop.example", "quietpass1", token)
        openPage(main, R.id.page_live_stream) { main.findViewById<View>(R.id.emptyDataLinearLayout)?.isShown == true }
        assertTrue(main.findViewById<View>(R.id.emptyDataLinearLayout).isShown)
        // The empty state must show and the list's adapter must hold no rows.
        assertEquals(0, main.findViewById<RecyclerView>(R.id.liveStreamRecyclerView).adapter!!.itemCount)
    }

    @Test
    fun aNewPushTokenIsStoredAndRegistersTheDevice() {
        val vendor = server.addUser("renewed@shop.example", "renewedpass1", "renewed", "vendor", "EU")
        AppRun.logIn("renewed@shop.example", "renewedpass1", token)
        // Creating the service runs its onCreate, so onNewToken is called on a started service.
        val service = Robolectric.buildService(FCMService::class.java).create()
        service.get().onNewToken("device-token-renewed")
        AppRun.settle(5000, until = { server.deviceRegistrations().containsKey("device-token-renewed") })
        // The server maps the new token to the id of the user who is signed in.
        assertEquals(vendor.id, server.deviceRegistrations()["device-token-renewed"])
        val app = androidx.test.core.app.ApplicationProvider.getApplicationContext<App>()
        // A component built over the same App reads the account store, which must now hold the
        // renewed token as the device id.
        assertEquals("device-token-renewed", AppComponent.builder().application(app).build().accountStore().get().getDeviceId())
        // Destroying the service runs its onDestroy, so it does not stay live into the next test.
        service.destroy()
    }
}
