package app.kpi2

/** Catalogue of the dashboard tabs a user can switch on (the shop section has its own tabs). */
object KpiWidgetConfigurationVM {
    fun allItems(): List<DashboardItem> =
        DashboardTab.values().filter { it != DashboardTab.EMPTY && !it.name.startsWith("SHOP_") }.map { DashboardItem(it) }

    fun defaultItems(): ArrayList<DashboardItem> = ArrayList(allItems())
}

val DashboardItem.section: DashboardTab get() = name
