/*
 * Pairs a dashboard tab with a toggleable enabled flag.
 */
package app.kpi2

class DashboardItem(val section: DashboardTab, var enabled: Boolean = true) {
    val isEnabled: Boolean get() = enabled
}
