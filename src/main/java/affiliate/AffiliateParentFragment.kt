/*
 * Shows the affiliate dashboard as a tab strip over a ViewPager2, with the tab list taken from the
 * view model's LiveData. onViewCreated builds the views and adapter first, then the help link, and
 * only then starts observing, so the adapter exists before any tab list reaches it.
 * TabLayoutMediator takes each tab's label from the adapter. Selecting the EXECUTIVE page asks an
 * executive child fragment that already exists to show its goal-achieved state.
 */
package affiliate

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import androidx.core.view.get
import androidx.viewpager2.widget.ViewPager2
import affiliate.executive.AffiliateExecutivePageFragment
import app.affiliate2.AffiliateTabsAdapter
import app.common.base.BaseFragment
import app.common.util.applyInsetPadding
import app.common.util.getRecyclerView
import app.config.DaysConfig
import app.kpi2.DashboardTab
import app.ui.dropdown.lockHorizontalScroll
import com.fenvolix.fenvolix_jasmine.R
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator

class AffiliateParentFragment : BaseFragment() {

    /**
     * Must be assigned before onViewCreated runs, since observeTabs reads it and an unset lateinit
     * throws UninitializedPropertyAccessException.
     */
    lateinit var viewModel: AffiliateParentViewModel
    private lateinit var helpButton: LinearLayout
    private lateinit var tabLayout: TabLayout
    private lateinit var pagesContainer: ViewPager2
    private lateinit var pagerAdapter: AffiliateTabsAdapter

    override val layoutResId get() = R.layout.fragment_affiliate_parent

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The order matters because observeTabs calls pagerAdapter, which setupViews creates.
        setupViews(view)
        setupHelpButton()
        observeTabs()
    }

    private fun setupViews(view: View) {
        helpButton = view.findViewById(R.id.helpIb)
        tabLayout = view.findViewById(R.id.affiliateParentTabLayout)
        pagesContainer = view.findViewById(R.id.affiliatePagesContainer)

        pagerAdapter = AffiliateTabsAdapter(requireContext(), this)
        tabLayout[0].applyInsetPadding(edges = DaysConfig.DEFAULT_DAYS)

        pagesContainer.getRecyclerView().lockHorizontalScroll()
        // Keeps one page on each side of the current one created.
        pagesContainer.offscreenPageLimit = 1
        // The pager does not save or restore its own state, so its pages come from whatever tab
        // list the observer delivers next.
        pagesContainer.isSaveEnabled = false
        pagesContainer.adapter = pagerAdapter
        tabLayout[0].applyInsetPadding(edges = DaysConfig.DEFAULT_DAYS)
        // attach() runs after the adapter is set, and each tab's text is the adapter's title for
        // the same position.
        TabLayoutMediator(tabLayout, pagesContainer) { tab, position ->
            tab.text = pagerAdapter.getTabTitle(position)
        }.attach()

        pagesContainer.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                // firstOrNull leaves the call out when no executive child fragment has been
                // created yet.
                if (pagerAdapter.getTab(position) == DashboardTab.EXECUTIVE) {
                    childFragmentManager.fragments
                        .filterIsInstance<AffiliateExecutivePageFragment>()
                        .firstOrNull()
                        ?.showGoalAchievedIfNeeded()
                }
            }
        })
    }

    private fun setupHelpButton() {
        helpButton.setOnClickListener {
            val intent = Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.help_url)))
            startActivity(intent)
        }
    }

    private fun observeTabs() {
        viewModel.tabs.observe(viewLifecycleOwner) { tabs ->
            if (tabs.isEmpty()) {
                pagerAdapter.setTabs(arrayListOf(DashboardTab.EMPTY))
            } else {
                // A copy is passed, so the adapter does not share the list the view model posted.
                pagerAdapter.setTabs(ArrayList(tabs))
            }
        }
    }

    companion object {
        fun newInstance() = AffiliateParentFragment()
    }
}
