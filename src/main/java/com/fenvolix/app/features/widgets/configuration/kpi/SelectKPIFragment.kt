/*
 * Lets the user pick a KPI for the widget that ConfigureWidgetActivity is configuring, with a
 * search box and a page menu keyed by WidgetOwnerType. The fragment registers as an activity menu
 * provider in onCreate, and starts observing the view model only once that menu is inflated, so
 * every observer can rely on kpiPageMenu being set. KPI list emissions rebuild the adapter, whose
 * row taps go to vm.selectKpi. Update events become local broadcasts, and selection state drives
 * which page is chosen and which menu items are visible.
 */
package com.fenvolix.app.features.widgets.configuration.kpi

import app.factories.KpiListAdapter
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.widget.SearchView
import androidx.core.view.MenuProvider
import androidx.core.view.forEachIndexed
import androidx.lifecycle.Observer
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.recyclerview.widget.RecyclerView
import app.common.base.BaseFragment
import app.common.base.RequestViewModel
import com.fenvolix.app.features.widgets.configuration.ConfigureWidgetActivity
import com.fenvolix.fenvolix_jasmine.R
import com.fenvolix.domain.models.widget.WidgetConfig
import com.fenvolix.domain.models.widget.WidgetOwnerType
import app.kpi2.UserInput
import java.util.TimerTask

/**
 * Fragment for selecting a KPI in widget configuration.
 * Displays a list of available KPIs, with search and a role-dependent page menu.
 * Communicates selection changes back to the view model.
 */
class SelectKPIFragment(
    private val vm: KpiConfigViewModel
) : BaseFragment(),
    MenuProvider {

    override val layoutResId: Int = R.layout.fragment_widget_config_select_kpi

    val viewModel: RequestViewModel
        get() = vm

    override fun getRequestViewModel(): RequestViewModel = vm

    private lateinit var recyclerView: RecyclerView
    private lateinit var searchView: SearchView
    private lateinit var kpiPageMenu: Menu

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val activity = requireActivity() as ConfigureWidgetActivity
        // Tells the view model which widget is being configured, before any observer is attached.
        vm.selectKpiIndex(activity.widgetId)

        // The provider is added to the activity, not to the fragment's lifecycle, so onDestroy has
        // to remove it by hand.
        activity.addMenuProvider(this)
    }

    override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) {
        menuInflater.inflate(R.menu.widget_config_kpi_role_menu, menu)
        // Group 0 stays hidden until handleMenuState learns that the role is vendor.
        menu.setGroupVisible(0, false)
        this.kpiPageMenu = menu
        // Observation starts here rather than in onViewCreated, because handleMenuState and
        // selectPageMenu both dereference the lateinit kpiPageMenu.
        observeViewModel()
    }

    override fun onDestroy() {
        super.onDestroy()
        (requireActivity() as ConfigureWidgetActivity).removeMenuProvider(this)
    }

    override fun onMenuItemSelected(selectedItem: MenuItem): Boolean {
        // This item only holds the page submenu, so tapping it just opens the submenu and loads
        // nothing.
        if (selectedItem.itemId == R.id.miCurrentPage) return true

        // Any id other than the three page items makes navigatePage throw.
        navigatePage(selectedItem.itemId)

        val currentPageMenuItem = kpiPageMenu.findItem(R.id.miCurrentPage)
        // The current-page item's title mirrors the chosen page, for example "Shop" after miShop
        // is selected.
        currentPageMenuItem.title = selectedItem.title

        // Posting with zero delay runs after the current menu dispatch finishes. The TimerTask
        // serves only as the Runnable. The pass hides the selected entry in the submenu and shows
        // all the others, comparing items by identity.
        Handler(Looper.getMainLooper()).postDelayed(object : TimerTask() {
            override fun run() {
                val subMenu = currentPageMenuItem.subMenu

                subMenu?.forEachIndexed { _, item ->
                    item.isVisible = item != selectedItem
                }
            }
        }, 0)
        return true
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        bindViews()
        setupSearch()
    }

    /** Menu item id for the given page */
    private fun menuItemId(page: WidgetOwnerType): Int {
        // This when is exhaustive, so a new WidgetOwnerType value needs a branch here and in
        // navigatePage.
        return when (page) {
            WidgetOwnerType.VENDOR -> R.id.miVendor
            WidgetOwnerType.AFFILIATE -> R.id.miAffiliate
            WidgetOwnerType.SHOP -> R.id.miShop
        }
    }

    /** Navigate to selected page */
    private fun navigatePage(selectedPageId: Int) {
        val targetPage = when (selectedPageId) {
            R.id.miCurrentPage -> return
            R.id.miVendor -> WidgetOwnerType.VENDOR
            R.id.miAffiliate -> WidgetOwnerType.AFFILIATE
            R.id.miShop -> WidgetOwnerType.SHOP
            else -> throw IllegalStateException("Unsupported option!")
        }

        vm.loadPage(targetPage)
    }

    /**
     * Select menu item
     */
    private fun selectPageMenu(page: WidgetOwnerType) {
        // performIdentifierAction routes through onMenuItemSelected, so the page is loaded, the
        // title updated and the submenu adjusted exactly as for a user tap.
        kpiPageMenu.performIdentifierAction(menuItemId(page), 0)
    }

    /** Observe ViewModel streams */
    private fun observeViewModel() = with(vm) {
        getKpiList().observe(viewLifecycleOwner, Observer { setRecyclerContent(it) })
        getUpdateEvent().observe(viewLifecycleOwner, Observer { updateWidget(it) })
        getSelection().observe(viewLifecycleOwner, Observer { handleMenuState(it) })
    }

    /** Triggered by the view model's update event */
    private fun updateWidget(widgetInfo: Pair<Int, WidgetConfig>) =
        sendWidgetBroadcast(widgetInfo.first, widgetInfo.second)

    /** Handle menu state for role and submenu visibility */
    private fun handleMenuState(
        state: Triple<UserInput.UserRole, Boolean, WidgetOwnerType>
    ) {
        // For example, Triple(VENDOR, false, SHOP) selects the shop page, shows group 0 and hides
        // the submenu's third item.
        val isVendor = state.first == UserInput.UserRole.VENDOR
        val showSubItem = state.second
        val selectedPage = state.third

        // Trigger menu item selection
        selectPageMenu(selectedPage)

        // Non-vendor roles see no page switcher at all.
        kpiPageMenu.setGroupVisible(0, isVendor)

        // Update the sub-menu item visibility on the next main-loop pass.
        Handler(Looper.getMainLooper()).postDelayed(object : TimerTask() {
            override fun run() {
                // This task is queued after the one posted by selectPageMenu, so the showSubItem
                // setting for the third submenu entry overrides the hide-selected pass for that
                // item.
                kpiPageMenu.getItem(0)
                    .subMenu
                    ?.getItem(2)
                    ?.isVisible = showSubItem
            }
        }, 0)
    }

    /** Bind views */
    private fun bindViews() {
        val root = view ?: return
        recyclerView = root.findViewById(R.id.rvSelectKPI)
        searchView = root.findViewById(R.id.svKPISearch)
    }

    /** Configure search functionality */
    private fun setupSearch() {
        searchView.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
            override fun onQueryTextChange(newText: String?): Boolean {
                // This fires on every keystroke, and a null text is passed through unchanged.
                vm.updateSearchQuery(newText)
                return true
            }

            override fun onQueryTextSubmit(query: String?): Boolean {
                // Returning false leaves submit handling to the SearchView's default behaviour.
                return false
            }
        })
    }

    /** Broadcast widget update */
    private fun sendWidgetBroadcast(id: Int, config: WidgetConfig) {
        val intent = ConfigureWidgetActivity.createConfigIntent(id, config)
        LocalBroadcastManager.getInstance(requireContext()).sendBroadcast(intent)
    }

    /** Set RecyclerView content */
    private fun setRecyclerContent(items: KpiConfigViewModel.KPIDataWrapper?) {
        // A null wrapper shows an empty list. Every emission builds a new adapter instead of
        // updating the old one.
        val list = items?.getItems() ?: emptyList()
        val adapter = KpiListAdapter(list)
        adapter.setOnItemSelected {
            vm.selectKpi(it)
        }
        recyclerView.adapter = adapter
    }
}

/** Called with the tapped KPI row. */
private fun KpiListAdapter.setOnItemSelected(listener: (app.kpi3.KPIListItem) -> Unit) {
    // Assigning the listener replaces any previously set listener.
    onItemSelected = listener
}
