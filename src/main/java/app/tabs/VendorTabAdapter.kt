package app.tabs

import androidx.fragment.app.FragmentActivity
import app.nav.ShopSection

/**
 * FragmentStateAdapter for the Vendor role bottom navigation.
 *
 * - Position 0: Vendor Dashboard
 * - Position 1: Affiliate
 * - Position 2: Shop
 * - Position 3: Live Stream
 * - Position 4: Settings
 */
class VendorTabAdapter(
    fa: FragmentActivity,
) : TabPagerAdapter(fa) {
    /**
     * List order sets tab positions 0 to 4. Reordering changes positionOf results and must match
     * the navigation menu order.
     */
    override val pages =
        listOf(
            ShopSection.VENDOR,
            ShopSection.AFFILIATE,
            ShopSection.SHOP,
            ShopSection.LIVE_STREAM,
            ShopSection.SETTINGS,
        )
}
