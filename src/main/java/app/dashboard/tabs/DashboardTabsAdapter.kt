/*
 * Feeds a ViewPager2 with one fragment per dashboard tab, driven by a list of tab kinds that
 * setPages replaces. That one list backs the page count, the tab titles and fragment creation, so
 * a position means the same tab kind in all three. Titles and fragments are each chosen by a when
 * over the tab kind. EMPTY gets a blank title and a settings-button page.
 */
package app.dashboard.tabs

import android.annotation.SuppressLint
import android.content.Context
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import app.customers2.CustomersFragment
import app.kpi2.DashboardTab
import app.sales.ui.ShopSalesFragment
import app.settings.ui.SettingsButtonFragment
import app.shop.performance.ShopPerformanceFragment
import com.fenvolix.fenvolix_jasmine.R

class DashboardTabsAdapter(private val context: Context, fragment: Fragment) : FragmentStateAdapter(fragment) {
    /**
     * Ordered tab kinds: setPages replaces the whole list, and everything else only reads it by
     * position.
     */
    private val tabTypes = mutableListOf<DashboardTab>()

    fun getTabType(position: Int): DashboardTab = tabTypes[position]

    /**
     * Maps the tab kind to a string resource. EMPTY returns an empty title at once, without a
     * resource lookup, and an unlisted kind throws.
     */
    fun getTabTitle(position: Int): String {
        val titleRes = when (tabTypes[position]) {
            DashboardTab.SHOP_PERFORMANCE -> R.string.dashboard_tab_performance
            DashboardTab.SHOP_SALES -> R.string.dashboard_tab_sales
            DashboardTab.SHOP_CUSTOMERS -> R.string.dashboard_tab_customers
            DashboardTab.EMPTY -> return ""
            else -> throw IllegalArgumentException("wrong position")
        }
        return context.getString(titleRes)
    }

    override fun getItemCount() = tabTypes.size

    override fun createFragment(position: Int): Fragment = createTabFragment(position)

    @SuppressLint("NotifyDataSetChanged")
    fun setPages(pages: ArrayList<DashboardTab>) {
        tabTypes.clear()
        tabTypes.addAll(pages)
        // A full refresh is used because the new list can differ from the old one in length and
        // order. The pager then asks again for the count and the fragments.
        notifyDataSetChanged()
    }

    private fun createTabFragment(position: Int): Fragment {
        return when (tabTypes[position]) {
            DashboardTab.SHOP_PERFORMANCE -> ShopPerformanceFragment.FACTORY.create()
            DashboardTab.SHOP_SALES -> ShopSalesFragment.create()
            DashboardTab.SHOP_CUSTOMERS -> CustomersFragment.create()
            DashboardTab.EMPTY -> SettingsButtonFragment()
            else -> throw IllegalArgumentException("wrong position")
        }
    }
}
