package shop

import app.kpi2.DashboardItem
import app.kpi2.DashboardTab
import app.kpi2.User

/** The sections of the shop page, in tab order (performance, sales, customers). */
val User.Companion.items: List<DashboardItem>
    get() = DashboardTab.values()
        .filter { it == DashboardTab.SHOP_PERFORMANCE || it == DashboardTab.SHOP_SALES || it == DashboardTab.SHOP_CUSTOMERS }
        .sortedBy { it.position }
        .map { DashboardItem(it) }
