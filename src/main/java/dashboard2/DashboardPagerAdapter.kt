/*
 * Supplies the dashboard pager with its pages: an ordered list of DashboardTab values decides, per
 * position, which fragment is built and which title its tab shows. The list is empty until
 * setPages fills it, so the pager sees zero items before that call. createFragment, getTabTitle
 * and getPage all read the same list by position. getItemId and containsItem derive ids from the
 * tab's enum ordinal instead of its position, and FragmentStateAdapter uses them to decide which
 * fragments to keep after the list is replaced.
 */
package dashboard2

import android.content.Context
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import app.analytics.CustomersPage
import app.analytics.subscriptions.SubscriptionProductsFragment
import app.earnings.EarningsPageFragment
import app.executive.page.ExecutivePageFragment
import app.kpi2.DashboardTab
import app.performance.PerformancePage
import app.sales.SalesPageFragment
import app.settings.ui.SettingsButtonFragment
import affiliate.dashboard.AffiliatesPageFragment
import com.fenvolix.fenvolix_jasmine.R
import payouts.PayoutsPageFragment

class DashboardPagerAdapter(
    private val context: Context,
    fragment: Fragment
) : FragmentStateAdapter(fragment) {

    /**
     * Pager order is the order of this list; setPages is the only writer, and every position-based
     * method indexes into it.
     */
    private val pages: MutableList<DashboardTab> = mutableListOf()

    override fun createFragment(position: Int): Fragment =
        createFragmentAt(position)

    /**
     * A position outside the list throws IndexOutOfBoundsException at the lookup, before the when
     * runs; a tab with no branch below reaches the else and throws IllegalArgumentException.
     */
    private fun createFragmentAt(position: Int): Fragment {
        val page = pages[position]
        return when (page) {
            //суммарные результаты
            DashboardTab.EXECUTIVE -> ExecutivePageFragment.create()
            DashboardTab.PERFORMANCE -> PerformancePage.create()
            // страница подписок на продукты
            DashboardTab.SUBSCRIPTION_PRODUCTS -> SubscriptionProductsFragment.create()
            // страница продаж
            DashboardTab.SALES -> SalesPageFragment.create()
            // страница покупателей
            DashboardTab.CUSTOMERS -> CustomersPage.create()
            // страница партнеров
            DashboardTab.AFFILIATES -> AffiliatesPageFragment.create()
            // страница заработка
            DashboardTab.EARNINGS-> EarningsPageFragment.newInstance()
            // страница выплат
            DashboardTab.PAYOUTS-> PayoutsPageFragment.newInstance()
            // EMPTY is built with a plain constructor rather than a factory, and its tab title is
            // the empty string in getTabTitle.
            DashboardTab.EMPTY-> SettingsButtonFragment()

            else -> throw IllegalArgumentException("wrong position")
        }

    }

    /**
     * Follows the same index rule as createFragment, so callers can map a tab position back to its
     * tab.
     */
    fun getPage(position: Int): DashboardTab =
        pages[position]

    /**
     * The title is read from the context's resources on every call rather than cached.
     */
    fun getTabTitle(position: Int): String {
        return when (pages[position]) {
            DashboardTab.EXECUTIVE-> context.getString(R.string.dashboard_tab_executive)
            DashboardTab.PERFORMANCE -> context.getString(R.string.dashboard_tab_performance)
            DashboardTab.SUBSCRIPTION_PRODUCTS -> context.getString(R.string.dashboard_tab_subscription_products)
            DashboardTab.SALES -> context.getString(R.string.dashboard_tab_sales)
            DashboardTab.CUSTOMERS -> context.getString(R.string.dashboard_tab_customers)
            DashboardTab.AFFILIATES -> context.getString(R.string.dashboard_tab_affiliates)
            DashboardTab.EARNINGS -> context.getString(R.string.dashboard_tab_earnings)
            DashboardTab.PAYOUTS -> context.getString(R.string.dashboard_tab_payouts)
            // An EMPTY page gets a blank tab label.
            DashboardTab.EMPTY -> ""
            DashboardTab.LEADERBOARD -> context.getString(R.string.dashboard_tab_leaderboard)

            else -> throw IllegalArgumentException("wrong position")
        }
    }

    /**
     * The incoming list is copied, so later changes to the caller's list do not reach the adapter.
     * A full refresh is signalled; item ids follow the tab, so fragments move with their tabs.
     */
    fun setPages(pages: ArrayList<DashboardTab>) {
        this.pages.clear()
        this.pages.addAll(pages)
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = pages.size

    /**
     * For example, a tab whose enum ordinal is 3 gets id 3 whether it sits first or last in the
     * list.
     */
    override fun getItemId(position: Int): Long = idOf(pages[position])

    /**
     * containsItem scans the current list. After setPages drops a tab, that tab's id stops
     * matching, and the adapter can discard that fragment's saved state.
     */
    override fun containsItem(itemId: Long): Boolean = pages.any { idOf(it) == itemId }

    private fun idOf(page: DashboardTab): Long = page.ordinal.toLong()
}
