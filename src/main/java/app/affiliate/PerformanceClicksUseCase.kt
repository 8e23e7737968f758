package app.affiliate

import app.data.CartRepository
import app.kpi2.Identity
import app.kpi2.Granularity
import app.period.PeriodRange

/** Widget fetch of the affiliate's link clicks for a period (ApiRoute.AffiliatePerformanceClicks). */
class PerformanceClicksUseCase(private val repository: CartRepository) {
    /**
     * PeriodRange.of derives the range from the granularity, so callers never build one
     * themselves.
     */
    suspend fun fetchSummary(identity: Identity, granularity: Granularity) = repository.checkout(PeriodRange.of(granularity), identity)
}
