/*
 * Hosts the main screen: a ViewPager2 with swiping disabled, whose pages come from a
 * TabPagerAdapter and are chosen through a bottom navigation menu that depends on the user's role.
 * The adapter and menu are only built when the view model's role stream emits, so selectPage and
 * openSettingsTabs both rely on that emission. A notification tap seen in onNewIntent is held in
 * pendingAction and runs once the adapter exists. A broadcast receiver, registered in onStart and
 * unregistered in onStop, switches to the affiliate page and hides the shop item; otherwise the
 * view model's flag controls that item's visibility.
 */
package com.fenvolix.app.features.main

import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.res.Configuration
import android.os.Bundle
import android.os.Parcelable
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.WindowManager
import android.widget.TextView
import androidx.activity.ComponentActivity
import androidx.appcompat.widget.TooltipCompat
import androidx.viewpager2.widget.ViewPager2
import app.common.base.BaseActivity
import com.fenvolix.app.common.arch.binding.emptyBindingCallback
import com.fenvolix.app.common.arch.binding.rootViewOf
import com.fenvolix.app.common.arch.binding.viewBinding
import app.databinding.MainBinding
import com.fenvolix.app.features.login.LoginActivity
import com.fenvolix.app.features.main.pages.settings.tabs.TabsSettingsActivity
import com.fenvolix.app.features.update.AppUpdateActivity
import com.fenvolix.fenvolix_jasmine.R
import com.google.android.material.bottomnavigation.BottomNavigationMenuView
import greeting.GreetingCardFragment
import kotlin.math.abs
import kotlinx.parcelize.Parcelize
import app.nav.SettingsHost
import app.nav.ShopSection
import navigation.ActivityNavigator
import app.startup2.StartupViewModel
import app.storage.AccountStore
import app.tabs.TabPagerAdapter
import app.kpi2.UserInput
import app.common.util.applyInsetPadding
import app.common.util.observeWith

class MainActivity : BaseActivity(), SettingsHost {
    override val layoutResId: Int
        get() = R.layout.activity_main

    private val binding by viewBinding(emptyBindingCallback()) { activity: ComponentActivity ->
        MainBinding.bind(activity.rootViewOf())
    }

    /**
     * Read in onCreate and in the lifecycle callbacks, so it must be assigned before onCreate's
     * observers are set up.
     */
    lateinit var viewModel: StartupViewModel

    lateinit var prefsManager: AccountStore

    private lateinit var adapter: TabPagerAdapter

    /**
     * Created in onCreate, before onStart registers it; the onStart and onStop calls keep
     * registration and unregistration paired.
     */
    private lateinit var hideShopMenuItemReceiver: BroadcastReceiver

    /**
     * Set only for the vendor role; for affiliates it stays null, so setShopMenuVisible does
     * nothing.
     */
    private var shopMenuItem: MenuItem? = null

    /**
     * onResume runs on every return to the foreground, so this flag limits the greeting card to
     * once per activity instance.
     */
    private var greetingShown = false

    /**
     * Stored under MAIN_ACTIVITY_EXTRA_DATA by createIntentWithExtraData and read back by
     * getExtraData; Parcelize generates the Parcelable code.
     */
    @Parcelize
    data class MainActivityExtraData(val usernameForGreetingCard: String?, val shouldShowGreetingCard: Boolean) : Parcelable

    /**
     * Holds work that needs the adapter; observeUserRole runs it after creating the adapter.
     */
    private var pendingAction: (() -> Unit)? = null

    /**
     * Compares only the night bits of uiMode, so any other uiMode bits do not affect the result.
     */
    private val isDarkMode get() = (this.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding.containerMain.applyInsetPadding()

        prefsManager.keepLoggedInUsers()

        setupViewPager()
        applyWindowStyle()
        // Passes the launching intent through the same handling as later intents, so a launch from
        // a notification also queues the live-stream action.
        onNewIntent(intent)
        // Must run before onStart, which registers the receiver created here.
        registerHideShopReceiver()
        observeUserRole()
        observeUpdates()
        observeShopVisibility()
    }

    private fun registerHideShopReceiver() {
        hideShopMenuItemReceiver = object : BroadcastReceiver() {
            override fun onReceive(context: Context?, intent: Intent) {
                // Setting selectedItemId fires the listener installed in observeUserRole, so the
                // pager leaves the shop page before the shop item is hidden.
                binding.mainBottomNv.selectedItemId = R.id.page_affiliate
                setShopMenuVisible(false)
            }
        }
    }

    private fun setupViewPager() {
        // With swiping off, pages change only through selectPage.
        binding.mainViewPager.isUserInputEnabled = false
        binding.mainViewPager.setPageTransformer(ViewPager2.PageTransformer { page, pos ->
            page.apply {
                // Translating by -pos * width cancels the pager's own offset, so pages stay in
                // place and cross-fade; for example, at pos 0.25 a page keeps 75% opacity.
                translationX = -pos * width
                alpha = 1 - abs(pos)
            }
        })
        binding.mainViewPager.isSaveEnabled = false
        TooltipCompat.setTooltipText(binding.mainViewPager, null)
    }

    /**
     * Returns true only for the positions directly beside the current one; from page 2, that means
     * 1 or 3.
     */
    private fun isAdjacentPage(position: Int) =
        binding.mainViewPager.currentItem + 1 == position || binding.mainViewPager.currentItem - 1 == position

    private fun observeUpdates() {
        viewModel.userEventLive.observe(this, { startActivity(AppUpdateActivity.createIntent(this)) })
    }

    private fun observeShopVisibility() {
        viewModel.flag.observeWith(this) {
            setShopMenuVisible(it)
        }
    }

    private fun observeUserRole() {
        viewModel.hasShop.observeWith(this) { userRole ->
            val menuId = if (userRole == UserInput.UserRole.VENDOR) {
                R.menu.main_nav_menu_vendor
            } else {
                R.menu.main_nav_menu_affiliate
            }
            binding.mainBottomNv.apply {
                inflateMenu(menuId)
                setOnItemSelectedListener { menuItem ->
                    val page = when (menuItem.itemId) {
                        R.id.page_affiliate -> ShopSection.AFFILIATE
                        R.id.page_live_stream -> ShopSection.LIVE_STREAM
                        R.id.page_settings -> ShopSection.SETTINGS
                        R.id.page_shop -> ShopSection.SHOP
                        R.id.page_vendor -> ShopSection.VENDOR
                        else -> throw IllegalArgumentException()
                    }
                    selectPage(page)
                    true
                }
            }

            if (userRole == UserInput.UserRole.VENDOR) {
                shopMenuItem = binding.mainBottomNv.menu.findItem(R.id.page_shop)
                // Applies the flag's current value now, because observeShopVisibility may have
                // delivered it while shopMenuItem was still null.
                viewModel.flag.value?.also { setShopMenuVisible(it) }
            }

            // The page order comes from the role, so positionOf results are only valid after this
            // assignment.
            adapter = TabPagerAdapter.create(userRole, this).also { binding.mainViewPager.adapter = it }
            // Runs any queued notification action now that selectPage can resolve positions; the
            // action stays set, so it also runs on later role emissions.
            pendingAction?.also { it() }
        }
        viewModel.navigationEvent.observe(this, {
            // Clearing the task's activities first means pressing back from login cannot return
            // here.
            finishAffinity()
            startActivity(Intent(this, LoginActivity::class.java))
        })
    }

    private fun registerShopReceiver() {
        registerReceiver(hideShopMenuItemReceiver, IntentFilter("INTENT_ACTION_HIDE_SHOP_MENU_ITEM"))
    }

    private fun selectPage(page: ShopSection) {
        val pageIndex = adapter.positionOf(page)
        // Only neighbouring pages scroll smoothly; from index 0, moving to 1 animates, while
        // moving to 3 jumps straight there.
        binding.mainViewPager.setCurrentItem(pageIndex, isAdjacentPage(pageIndex))
    }

    private fun setShopMenuVisible(visible: Boolean?) {
        shopMenuItem?.apply {
            // A null value counts as hidden, and a hidden item is also disabled, so it cannot be
            // selected.
            isVisible = visible ?: false
            isEnabled = isVisible
        }
    }

    override fun onResume() {
        super.onResume()
        viewModel.updateRegion()
        // Both conditions are needed: the extras must ask for a card, and the card must not have
        // been shown yet; a missing username skips the card and leaves the flag false.
        if (hasGreetingCard() && !greetingShown) {
            getExtraData()?.also {
                it.usernameForGreetingCard?.also { username ->
                    showGreetingCard(username)
                    greetingShown = true
                }
            }
        }
    }

    override fun onStart() {
        super.onStart()
        // Sends the installed package's version code so the view model can decide whether
        // userEventLive should start AppUpdateActivity.
        viewModel.checkAppUpdate(packageManager.getPackageInfo(packageName, 0).versionCode)
        registerShopReceiver()
    }

    private fun showGreetingCard(username: String) {
        GreetingCardFragment.newInstance(username)
                .show(supportFragmentManager, "GreetingCardFragment")
    }

    private fun hasGreetingCard() = getExtraData()?.shouldShowGreetingCard ?: false

    override fun onStop() {
        super.onStop()
        unregisterShopReceiver()
    }

    private fun unregisterShopReceiver() {
        unregisterReceiver(hideShopMenuItemReceiver)
    }

    private fun getExtraData(): MainActivityExtraData? {
        // Returns null when the intent has no extras or nothing under this key.
        return intent.extras?.getParcelable("MAIN_ACTIVITY_EXTRA_DATA")
    }

    private fun applyWindowStyle() {
        window?.apply {
            clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
            addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            // In light mode, the light status bar flag switches to dark icons; in dark mode the
            // value 0 leaves the icons light.
            decorView.systemUiVisibility = if (isDarkMode) {
                0
            } else {
                View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
            }
        }
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        // Makes the small labels of the bottom navigation items visible
        for (index in 0 until binding.mainBottomNv.childCount) {
            val item = binding.mainBottomNv.getChildAt(index)
            // Only BottomNavigationMenuView children hold the item views; the cast fails if an
            // item lacks the small label view.
            if (item is BottomNavigationMenuView) {
                for (menuIndex in 0 until item.childCount) {
                    item.getChildAt(menuIndex).run {
                        (findViewById<View>(R.id.navigation_bar_item_small_label_view) as TextView).visibility = View.VISIBLE
                    }
                }
            }
        }
        return super.onCreateOptionsMenu(menu)
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)

        // Comparing with true treats a null intent or missing extras as false.
        if (intent?.extras?.getBoolean("FROM_NOTIFICATION") == true) {
            pendingAction = {
                selectPage(ShopSection.LIVE_STREAM)
                binding.mainBottomNv.menu.findItem(R.id.page_live_stream).isChecked = true
            }
        }
    }

    @Suppress("MemberVisibilityCanBePrivate")
    companion object {
        // Starts the main screen as the root of a new task
        fun createIntent(activity: Activity): Intent {
            return ActivityNavigator.newIntent(activity, MainActivity::class.java, arrayOf<Pair<String, Any?>>()).apply {
                addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
        }

        fun createIntentWithExtraData(activity: Activity, extraData: MainActivityExtraData): Intent {
            // Uses the same key that getExtraData reads.
            return createIntent(activity).apply { putExtra("MAIN_ACTIVITY_EXTRA_DATA", extraData) }
        }
    }

    override fun openSettingsTabs() {
        // Maps the current page back to a role; any page other than the vendor or affiliate page
        // throws IllegalStateException.
        val userRole = when (binding.mainViewPager.currentItem) {
            adapter.positionOf(ShopSection.VENDOR) -> UserInput.UserRole.VENDOR
            adapter.positionOf(ShopSection.AFFILIATE) -> UserInput.UserRole.AFFILIATE
            else -> throw IllegalStateException()
        }
        startActivityForResult(TabsSettingsActivity.createIntent(this, userRole), 9909)
    }
}
