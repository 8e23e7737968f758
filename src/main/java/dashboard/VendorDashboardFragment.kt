/*
 * Shows a pager of dashboard pages, one per tab that the view model publishes, plus a help button
 * that opens a web page. onViewCreated first builds the views and the adapter, then wires the help
 * click, then starts observing tabs. That order matters because each emission calls setPages on
 * the adapter created in initViews. Tab titles come from the adapter through TabLayoutMediator.
 * Selecting the executive page asks the child executive fragment to check its goal.
 */
package dashboard

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import androidx.core.view.get
import androidx.viewpager2.widget.ViewPager2
import app.common.base.BaseFragment
import app.common.util.getRecyclerView
import app.common.util.updateMargins
import app.config.DaysConfig
import app.executive.page.ExecutivePageFragment
import app.kpi2.DashboardTab
import com.fenvolix.fenvolix_jasmine.R
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import dashboard2.DashboardPagerAdapter
import javax.inject.Inject
import app.ui.dropdown.enableScrollDirectionLock

class VendorDashboardFragment : BaseFragment() {
    companion object Factory {
        fun create(): VendorDashboardFragment {
            return VendorDashboardFragment()
        }
    }

    private lateinit var vendorPagesContainer: ViewPager2
    private lateinit var vendorTabLayout: TabLayout
    private lateinit var dashboardViewPagerAdapter: DashboardPagerAdapter
    @Inject
    lateinit var viewModel: VendorViewModel
    private lateinit var helpIb: LinearLayout

    override val layoutResId: Int get() {
        return R.layout.fragment_dashboard_page
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViews(view)
        setupHelpButton()
        observeTabs()
    }

    private fun setupHelpButton() {
        helpIb.setOnClickListener {
            openHelpUrl(it)
        }
    }

    private fun openHelpUrl(view: View) {
        // The help link comes from a string resource and is handed to whatever activity handles
        // ACTION_VIEW for that URI.
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.help_url)))
        startActivity(intent)
    }

    private fun observeTabs() {
        // Observing with viewLifecycleOwner stops updates once the view is destroyed, so the
        // adapter and the lateinit views are not touched after teardown.
        viewModel.vendors.observe(viewLifecycleOwner) {
            onTabsChanged(it)
        }
    }

    private fun onTabsChanged(tabs: ArrayList<DashboardTab>) {
        submitTabs(tabs)
    }

    private fun initViews(view: View) {
        helpIb = view.findViewById(R.id.helpIb)
        vendorPagesContainer = view.findViewById(R.id.vendorPagesContainer)
        vendorTabLayout = view.findViewById(R.id.vendorTabLayout)

        dashboardViewPagerAdapter = DashboardPagerAdapter(requireContext(), this)

        vendorPagesContainer.getRecyclerView().enableScrollDirectionLock()

        // Keeps one page on each side of the current page alive, so neighbouring pages are ready
        // before a swipe.
        vendorPagesContainer.offscreenPageLimit = 1
        // The pager saves no view state of its own, so its pages come only from the adapter
        // contents set by submitTabs.
        vendorPagesContainer.isSaveEnabled = false
        vendorPagesContainer.adapter = dashboardViewPagerAdapter

        vendorTabLayout[0].updateMargins(DaysConfig.defaultDays)

        // attach builds one tab per adapter position and calls configureTab for each, so titles
        // follow the adapter's page list.
        TabLayoutMediator(vendorTabLayout, vendorPagesContainer) { tab, position ->
            configureTab(tab, position)
        }.attach()

        vendorPagesContainer.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                // Nothing happens if no ExecutivePageFragment exists among the child fragments
                // yet, because of firstOrNull and the safe call.
                val page = dashboardViewPagerAdapter.getPage(position)
                if (page == DashboardTab.EXECUTIVE) {
                    childFragmentManager.fragments.filterIsInstance<ExecutivePageFragment>()
                        .firstOrNull()
                        ?.checkGoalAchieved()
                }
            }
        })
    }

    private fun configureTab(tab: TabLayout.Tab, position: Int) {
        tab.text = dashboardViewPagerAdapter.getTabTitle(position)
    }

    private fun submitTabs(tabs: ArrayList<DashboardTab>) {
        // Without any vendor tabs a single empty page is shown
        val pages = if (tabs.isEmpty()) {
            arrayListOf(DashboardTab.EMPTY)
        } else tabs
        // The pager always receives at least one page; for example, an empty list becomes [EMPTY],
        // which gives a single tab.
        dashboardViewPagerAdapter.setPages(pages)
    }
}
