/*
 * Forwards two dashboard setting flags to DashboardSettingsService and returns its Completable
 * unchanged.
 */
package app.garvenix

import app.data.FilterSource
import app.system.DashboardSettingsService
import io.reactivex.rxjava3.core.Completable

class WalletRequest(
    private val dashboardUserSettingsService: DashboardSettingsService
) : FilterSource {
    /**
     * page and limit are passed in this order; swapping them would still compile, since both are
     * Boolean.
     */
    override fun observeFilters(page: Boolean, limit: Boolean): Completable {
        return dashboardUserSettingsService.updateDashboardSettings(page, limit)
    }
}
