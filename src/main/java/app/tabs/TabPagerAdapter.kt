/*
 * Maps bottom-navigation positions to page fragments. Subclasses supply the ordered pages list,
 * and item count, position lookup and fragment creation all index into it, so its order is the tab
 * order. The companion factory picks the subclass from the user role.
 */
package app.tabs

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter
import app.account.SettingsPageFragment
import app.common.base.BaseFragment
import app.kpi2.UserInput
import app.livestream.LiveStreamFragment
import app.nav.ShopSection
import affiliate.AffiliateParentFragment
import dashboard.VendorDashboardFragment
import shop.ShopParentFragment

/**
 * FragmentStateAdapter for the role-dependent bottom navigation tabs.
 *
 * Each position gets a new fragment for the [pages] entry at that position;
 * [create] picks the adapter for a user role.
 */
abstract class TabPagerAdapter(
    fragmentActivity: FragmentActivity,
) : FragmentStateAdapter(fragmentActivity) {
    abstract val pages: List<ShopSection>

    private fun fragmentAt(position: Int): BaseFragment = createPageFragment(pages[position])

    /**
     * The when has no else branch, so every ShopSection value needs a branch here before the code
     * compiles.
     */
    private fun createPageFragment(page: ShopSection): BaseFragment =
        when (page) {
            ShopSection.VENDOR -> VendorDashboardFragment.newInstance()
            ShopSection.AFFILIATE -> AffiliateParentFragment.newInstance()
            ShopSection.SHOP -> ShopParentFragment.newInstance()
            ShopSection.LIVE_STREAM -> LiveStreamFragment.newInstance()
            ShopSection.SETTINGS -> SettingsPageFragment.newInstance()
        }

    /**
     * Returns -1 for a section missing from this role's list, e.g. SHOP on the affiliate adapter.
     */
    fun positionOf(page: ShopSection): Int = pages.indexOf(page)

    override fun createFragment(position: Int): Fragment = fragmentAt(position)

    override fun getItemCount(): Int = pages.size

    companion object {
        /**
         * Only the VENDOR role gets the five-tab adapter; every other role gets the three-tab
         * affiliate adapter.
         */
        fun create(
            userRole: UserInput.UserRole,
            fragmentActivity: FragmentActivity,
        ): TabPagerAdapter =
            if (userRole == UserInput.UserRole.VENDOR) {
                VendorTabAdapter(fragmentActivity)
            } else {
                AffiliateTabAdapter(fragmentActivity)
            }
    }
}
