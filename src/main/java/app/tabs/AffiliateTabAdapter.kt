package app.tabs

import androidx.fragment.app.FragmentActivity
import app.nav.ShopSection

/**
 * FragmentStateAdapter for the Affiliate role bottom navigation.
 *
 * - Position 0: Affiliate
 * - Position 1: Live Stream
 * - Position 2: Settings
 */
class AffiliateTabAdapter(
    fa: FragmentActivity,
) : TabPagerAdapter(fa) {
    /**
     * List order sets the tab positions. VENDOR and SHOP are absent, so positionOf returns -1 for
     * them.
     */
    override val pages =
        listOf(
            ShopSection.AFFILIATE,
            ShopSection.LIVE_STREAM,
            ShopSection.SETTINGS,
        )
}
