/*
 * Holds a user's tokens and email, plus mutable consent and dashboard item lists. Consent state,
 * region and role are read from the optional consent record, with fixed defaults when it is
 * absent.
 */
package app.kpi2

import region.Region
import app.kpi2.UserInput.UserRole

data class User(
    val token: String,
    val refreshToken: String,
    val email: String
) {
    var isEnabled: Boolean = true

    var consent: UserInput? = null
    /**
     * toMutableList gives each instance its own list, so editing it leaves the source items
     * untouched.
     */
    var vendors: MutableList<DashboardItem> = KpiWidgetConfigurationVM.allItems().filter { it.section.isVendor() }.toMutableList()
    var affiliates: MutableList<DashboardItem> = KpiWidgetConfigurationVM.allItems().filter { it.section.isAffiliate() }.toMutableList()

    /**
     * No consent record counts as consent given.
     */
    val isConsentGiven: Boolean get() = consent?.subscribed ?: true

    /**
     * Falls back to Region.EU when there is no consent.
     */
    val region: Region get() = consent?.country ?: Region.EU

    val consentRole: UserInput.UserRole get() = consent?.role ?: UserInput.UserRole.VENDOR

    companion object {
        /**
         * Recomputed from defaultItems on every access.
         */
        val partners: ArrayList<DashboardItem>
            get() {
                return KpiWidgetConfigurationVM.defaultItems()
            }
    }
}
