/*
 * Shows a tabbed pager whose pages follow the view model's tab list, plus a help button that opens
 * the help URL with a VIEW intent. onViewCreated binds the views and builds the adapter before it
 * observes the tabs, so each tab update reaches an adapter that already exists. TabLayoutMediator
 * takes each tab's title from the adapter. A page-change callback asks the executive page fragment
 * to show its goal-achieved state when that page is selected.
 */
package shop

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import androidx.core.view.get
import androidx.viewpager2.widget.ViewPager2
import affiliate.executive.AffiliateExecutivePageFragment
import app.common.base.BaseFragment
import app.common.util.applyTabLayoutInsets
import app.common.util.getRecyclerView
import app.config.defaultDays
import app.dashboard.tabs.DashboardTabsAdapter
import app.kpi2.DashboardTab
import app.ui.dropdown.enableScrollDirectionLock
import com.fenvolix.fenvolix_jasmine.R
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator

class ShopParentFragment:BaseFragment(){


    private lateinit var helpIb: LinearLayout
    private lateinit var shopViewPagerAdapter: DashboardTabsAdapter
    private lateinit var shopParentTabLayout: TabLayout
    private lateinit var shopPagesContainer: ViewPager2

    /**
     * Must be assigned before onViewCreated runs, because observeTabs reads it and an unassigned
     * lateinit property throws UninitializedPropertyAccessException.
     */
    lateinit var viewModel: ShopViewModel

    override val layoutResId: Int get() = R.layout.fragment_shop_parent

    companion object Factory {
        fun create(): ShopParentFragment = ShopParentFragment()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        bindViews(view)
        setupHelpButton()
        observeTabs()
    }


    private fun setupHelpButton() {
        helpIb.setOnClickListener { v: View ->
            this.openHelpUrl(v)
        }
    }

    private fun openHelpUrl(view: View) {
        startActivity(
            Intent(
                "android.intent.action.VIEW",
                Uri.parse(getString(R.string.help_url))
            )
        )
    }



    private fun observeTabs() {
        // Observing with viewLifecycleOwner ties the subscription to the view, so updates stop
        // once the view is destroyed.
        viewModel.tabs.observe(this.viewLifecycleOwner) { titles ->
            this.onTabsChanged(titles)
        }
    }



    private fun onTabsChanged(tabs: ArrayList<DashboardTab>) {
        submitTabs(tabs)
    }


    private fun bindViews(view: View) {
        shopParentTabLayout = view.findViewById(R.id.shopParentTabLayout)
        shopPagesContainer = view.findViewById(R.id.shopPagesContainer)
        helpIb = view.findViewById(R.id.helpIb)
        shopViewPagerAdapter = DashboardTabsAdapter(requireContext(),this)

        shopParentTabLayout[0].applyTabLayoutInsets(defaultDays)
        shopPagesContainer.getRecyclerView().enableScrollDirectionLock()
        // Keeps one page on each side of the current page alive, so neighbouring pages are built
        // before the user swipes to them.
        shopPagesContainer.offscreenPageLimit = 1
        // Turns off ViewPager2's own state saving, so the current page and adapter state are not
        // restored from savedInstanceState.
        shopPagesContainer.isSaveEnabled = false

        shopPagesContainer.adapter = shopViewPagerAdapter
        shopParentTabLayout[0].applyTabLayoutInsets(defaultDays)


        // attach() builds the tabs from the adapter's item count and rebuilds them when the
        // adapter's data changes, with configureTab setting each title.
        TabLayoutMediator(
            shopParentTabLayout,
            shopPagesContainer,
            { tab, position ->
                configureTab(tab, position)
            }
        ).attach()
        // Selecting the executive page lets its fragment show the goal-achieved state.
        shopPagesContainer.registerOnPageChangeCallback(
            object : ViewPager2.OnPageChangeCallback() {
                override fun onPageSelected(position: Int) {
                    if (shopViewPagerAdapter.getTabType(position) == DashboardTab.EXECUTIVE) {
                        // Takes the first attached child fragment of that type; if none is
                        // attached yet, the call is skipped and nothing is shown.
                        val executiveFragment = childFragmentManager.fragments
                            .filterIsInstance<AffiliateExecutivePageFragment>()
                            .firstOrNull()
                        executiveFragment?.showGoalAchievedIfNeeded()
                    }
                }
            }
        )

    }
    private fun configureTab(tab: TabLayout.Tab, position: Int) {
        tab.text = shopViewPagerAdapter.getTabTitle(position)
    }


    private fun submitTabs(tabs: ArrayList<DashboardTab>) {
        // An empty list would leave the pager with no pages, so one EMPTY tab stands in: []
        // becomes [EMPTY], while [A, B] is copied as [A, B].
        if (tabs.isEmpty()) {
            shopViewPagerAdapter.setPages(ArrayList(listOf(DashboardTab.EMPTY)))
        } else {
            shopViewPagerAdapter.setPages(ArrayList(tabs))
        }
    }
}
