package app.kpi2

import region.Region
import app.kpi2.UserInput.UserRole

data class User(
    val token: String,
    val refreshToken: String,
    val email: String
) {
    var enabled: Boolean = true

    var consent: UserRole? = null
    /**
     * Each User gets its own list, filtered by section from allItems().
     */
    var vendors: MutableList<DashboardItem> = KpiWidgetConfigurationVM.allItems().filter { it.section.isVendor() }.toMutableList()
    var affiliates: MutableList<DashboardItem> = KpiWidgetConfigurationVM.allItems().filter { it.section.isAffiliate() }.toMutableList()

    /**
     * With no consent record, consent counts as given, the region is EU and the role is VENDOR.
     */
    fun isConsentGiven(): Boolean = consent?.isSubscribed ?: true

    fun region(): Region = consent?.country ?: Region.EU

    fun consentRole(): UserRole.Role = consent?.role ?: UserRole.Role.VENDOR

    companion object {
        /**
         * Every read calls defaultItems() again, so the result is never cached here.
         */
        val partners: ArrayList<DashboardItem>
            get() {
                return KpiWidgetConfigurationVM.defaultItems()
            }
    }
}
