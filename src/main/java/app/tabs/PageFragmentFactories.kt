package app.tabs

import app.account.SettingsPageFragment
import dashboard.VendorDashboardFragment
import shop.ShopParentFragment

/*
 * TabPagerAdapter builds every page with newInstance(); these pages name their factory create().
 */

fun VendorDashboardFragment.Factory.newInstance(): VendorDashboardFragment = create()

fun ShopParentFragment.Factory.newInstance(): ShopParentFragment = create()

fun SettingsPageFragment.Companion.newInstance(): SettingsPageFragment = create()
