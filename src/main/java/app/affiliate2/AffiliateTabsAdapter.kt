/*
 * Feeds a ViewPager2 one fragment per DashboardTab from a replaceable list, and gives each
 * position its localized title. Item ids are the tab enum ordinals, so after setTabs swaps the
 * list, FragmentStateAdapter uses containsItem to keep the fragments of tabs still present and
 * drop the rest. Every lookup indexes the current list, so titles and fragments exist only for
 * positions below the size last set by setTabs.
 */
package app.affiliate2

import android.content.Context
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import affiliate.executive.AffiliateExecutivePageFragment
import brivobex.BrivoBexPageFragment
import affiliate.performance.AffiliatePerformanceFragment
import affiliate.leaderboard.AffiliateLeaderboardFragment
import app.payouts.ui.PayoutsFragment
import app.settings.ui.SettingsButtonFragment
import app.kpi2.DashboardTab
import com.fenvolix.fenvolix_jasmine.R

class AffiliateTabsAdapter(private val context: Context, fragment: Fragment) : FragmentStateAdapter(fragment) {

    private val tabs: MutableList<DashboardTab> = ArrayList()

    fun getTab(position: Int): DashboardTab {
        return tabs[position]
    }

    fun getTabTitle(position: Int): String {
        return when (tabs[position]) {
            DashboardTab.EXECUTIVE -> context.getString(R.string.affiliate_tab_executive)
            DashboardTab.EARNINGS -> context.getString(R.string.affiliate_tab_earnings)
            DashboardTab.PERFORMANCE -> context.getString(R.string.affiliate_tab_performance)
            DashboardTab.LEADERBOARD -> context.getString(R.string.affiliate_tab_leaderboard)
            DashboardTab.PAYOUTS -> context.getString(R.string.affiliate_tab_payouts)
            DashboardTab.EMPTY -> ""
            else ->
                throw java.lang.IllegalArgumentException("wrong position")
        }
    }

    override fun createFragment(position: Int): Fragment {
        return createTabFragment(position)
    }

    /**
     * Ids follow the tab kind, not its position, so a tab moved from position 0 to position 2
     * keeps its id and its fragment.
     */
    override fun getItemId(position: Int): Long {
        return tabs[position].ordinal.toLong()
    }

    override fun containsItem(itemId: Long): Boolean {
        return tabs.any { it.ordinal.toLong() == itemId }
    }

    /**
     * Replaces the whole list, then notifyDataSetChanged makes the pager re-read the count and the
     * item ids.
     */
    fun setTabs(pages: ArrayList<DashboardTab>) {
        tabs.clear()
        tabs.addAll(pages)
        notifyDataSetChanged()
    }

    private fun createTabFragment(position: Int): Fragment {
        return when (tabs[position]) {
            DashboardTab.EXECUTIVE -> AffiliateExecutivePageFragment.newInstance()
            DashboardTab.EARNINGS -> BrivoBexPageFragment.newInstance()
            DashboardTab.PERFORMANCE -> AffiliatePerformanceFragment.create()
            DashboardTab.LEADERBOARD -> AffiliateLeaderboardFragment.newInstance()
            DashboardTab.PAYOUTS -> PayoutsFragment.newInstance()
            // The EMPTY tab shows a SettingsButtonFragment under an empty title.
            DashboardTab.EMPTY -> SettingsButtonFragment()
            else ->
                throw java.lang.IllegalArgumentException("wrong position")
        }
    }

    override fun getItemCount(): Int {
        return tabs.size
    }
}
