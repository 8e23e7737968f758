/*
 * Shows the dashboard tabs for a user role as a list the user can reorder by dragging and switch
 * on or off, sending every change to TabsSettingsViewModel. onCreate binds the views, sets up the
 * list and its drag helper, wires the clicks and observers, and only then asks the view model to
 * load the current user. Role updates decide which role buttons are visible and apply a role
 * passed in the launch intent once. The selected role tints the buttons, and the pages for that
 * role fill the adapter.
 */
package com.fenvolix.app.features.main.pages.settings.tabs

import android.app.Activity
import android.content.Intent
import android.content.res.Configuration.UI_MODE_NIGHT_MASK
import android.content.res.Configuration.UI_MODE_NIGHT_YES
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.DividerItemDecoration.VERTICAL
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.common.base.BaseActivity
import util.applyRecyclerInsetPadding
import app.common.util.applyTopInsetPadding
import app.common.util.makeGone
import app.common.util.makeVisible
import util.observeNonNull
import app.dashboard.TabAdapter
import app.kpi2.DashboardTab
import app.kpi2.UserInput
import app.settings.TabsSettingsViewModel
import com.fenvolix.app.features.main.MainActivity
import com.fenvolix.fenvolix_jasmine.R
import java.util.Collections
import kotlin.properties.Delegates

class TabsSettingsActivity : BaseActivity() {

    override val layoutResId: Int
        get() = R.layout.activity_tabs_settings
    private lateinit var changeAboutToolbar: Toolbar
    private lateinit var tabsRecyclerView: RecyclerView
    private lateinit var vendorTabSettingsTv: TextView
    private lateinit var affiliateTabSettingsTv: TextView
    private val adapter = TabAdapter()

    /**
     * Must be assigned before onCreate reaches observeViewModel, or reading this lateinit property
     * throws.
     */
    lateinit var viewModel: TabsSettingsViewModel
    /**
     * Reading either color before setupRecyclerView assigns it throws IllegalStateException.
     * onCreate runs setupRecyclerView before observeViewModel, so the roleInput observer always
     * finds both colors set.
     */
    private var activeButtonColor by Delegates.notNull<Int>()
    private var inactiveButtonColor by Delegates.notNull<Int>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        changeAboutToolbar = findViewById(R.id.changeAboutToolbar)
        tabsRecyclerView = findViewById(R.id.tabsRecyclerView)
        vendorTabSettingsTv = findViewById(R.id.vendorTabSettingsTv)
        affiliateTabSettingsTv = findViewById(R.id.affiliateTabSettingsTv)
        changeAboutToolbar.applyTopInsetPadding()
        tabsRecyclerView.applyRecyclerInsetPadding()
        // setupRecyclerView must run before observeViewModel: it assigns the button colors and
        // attaches the adapter that the observers use.
        setupRecyclerView()
        makeStatusBarTransparent()
        bindClickListeners()
        observeViewModel()
        // Runs after the observers are registered, so the role and page updates it triggers reach
        // this screen.
        viewModel.loadCurrentUser()
    }

    override fun onBackPressed() {
        // After an edit, this starts a fresh main screen and finishes this task's stacked
        // activities, so the main screen is rebuilt with the changed tabs. Without an edit, back
        // behaves normally.
        if (viewModel.isUserEdited) {
            startActivity(MainActivity.createIntent(this))
            finishAffinity()
        } else {
            super.onBackPressed()
        }
    }

    private fun observeViewModel() {

        viewModel.roleState.observeNonNull(
            this
        ) { role ->

            when (role) {
                // Vendors get both role buttons and affiliates only their own. Any other role
                // leaves visibility as it is.
                UserInput.UserRole.VENDOR -> {
                    vendorTabSettingsTv.makeVisible()
                    affiliateTabSettingsTv.makeVisible()
                }

                UserInput.UserRole.AFFILIATE -> {
                    vendorTabSettingsTv.makeGone()
                    affiliateTabSettingsTv.makeVisible()
                }

                else -> Unit
            }
            // The extra is removed once it has been applied, so later role updates do not select
            // it again. If fromKey returns null for the key, the extra stays.
            intent.getStringExtra(EXTRA_ROLE)?.let {
                UserInput.UserRole.fromKey(it)?.let { roleId ->
                    viewModel.selectRole(roleId)
                    intent.removeExtra(EXTRA_ROLE)
                }
            }

        }

        viewModel.roleInput.observe(
            this
        ) { role ->
            vendorTabSettingsTv.setTextColor(
                if (role == UserInput.UserRole.VENDOR) activeButtonColor else inactiveButtonColor
            )
            affiliateTabSettingsTv.setTextColor(
                if (role == UserInput.UserRole.AFFILIATE) activeButtonColor else inactiveButtonColor
            )
        }

        viewModel.pagesForRole.observe(this) {
            // Throws if pagesForRole emits null.
            adapter.setItems(it!!)
        }
    }

    private fun makeStatusBarTransparent() {
        window?.let {
            it.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
            it.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            // In dark mode, 0 clears the light-status-bar flag so the system draws light icons.
            // Otherwise it requests dark icons for a light background.
            it.decorView.systemUiVisibility = when {
                isDarkMode() -> 0
                else -> View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
            }
        }
    }

    private fun isDarkMode(): Boolean {
        // Masking keeps only the night bits of uiMode, so UI_MODE_NIGHT_YES means dark mode is
        // active.
        val currentNightMode = resources.configuration.uiMode and UI_MODE_NIGHT_MASK
        return currentNightMode == UI_MODE_NIGHT_YES
    }

    private fun setupRecyclerView() {
        activeButtonColor = ContextCompat.getColor(this, R.color.colorPrimary)
        inactiveButtonColor = ContextCompat.getColor(this, R.color.grey)

        tabsRecyclerView.layoutManager = LinearLayoutManager(this)
        tabsRecyclerView.addItemDecoration(
            DividerItemDecoration(
                applicationContext,
                VERTICAL
            )
        )
        tabsRecyclerView.adapter = adapter
        val itemTouchHelper = ItemTouchHelper(createItemTouchCallback())
        itemTouchHelper.attachToRecyclerView(tabsRecyclerView)
    }

    private fun createItemTouchCallback(): ItemTouchHelper.SimpleCallback {
        // Dragging is allowed in all four directions, and the swipe flags of 0 turn swiping off.
        return object : ItemTouchHelper.SimpleCallback(
            ItemTouchHelper.DOWN or ItemTouchHelper.UP or
                    ItemTouchHelper.LEFT or ItemTouchHelper.RIGHT, 0
        ) {
            override fun onMove(
                recyclerView: RecyclerView,
                viewHolder: RecyclerView.ViewHolder,
                target: RecyclerView.ViewHolder
            ): Boolean {

                val startPosition = viewHolder.adapterPosition
                val targetPosition = target.adapterPosition
                // Only the two positions are exchanged. A drag across several rows calls onMove
                // once per neighbouring row, so the chain of swaps adds up to a move. After each
                // step, the whole reordered list goes to the view model.
                Collections.swap(adapter.items, startPosition, targetPosition)
                adapter.notifyItemMoved(startPosition, targetPosition)
                viewModel.updatePageList(adapter.items)
                return false
            }

            override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
                // Do nothing
            }
        }
    }

    private fun bindClickListeners() {
        vendorTabSettingsTv.setOnClickListener {
            viewModel.selectVendorRole()
        }
        affiliateTabSettingsTv.setOnClickListener {
            viewModel.selectAffiliateRole()
        }
        changeAboutToolbar.setNavigationOnClickListener {
            onBackPressed()
        }
        // The adapter reports each tab together with its new on/off state, and this method
        // forwards both to togglePage.
        adapter.checkedListener = ::onSwitchPageStateListener
    }

    private fun onSwitchPageStateListener(pages: DashboardTab, isActive: Boolean) {
        viewModel.togglePage(pages, isActive)
    }

    companion object {

        private const val EXTRA_ROLE = "user_role"

        fun createIntent(
            activity: Activity,
            role: UserInput.UserRole? = null
        ): Intent {
            return Intent(activity, TabsSettingsActivity::class.java).apply {
                // With a null role the stored extra is null, so getStringExtra returns null and no
                // role is preselected.
                putExtra(EXTRA_ROLE, role?.key)
            }
        }
    }
}
