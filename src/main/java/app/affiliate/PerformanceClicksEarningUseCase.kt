package app.affiliate

import app.data.CartRepository
import app.kpi2.Identity
import app.kpi2.Granularity
import app.period.PeriodRange

/** Widget fetch of the affiliate's earnings per click for a period (ApiRoute.AffiliatePerformanceClicksEarning). */
class PerformanceClicksEarningUseCase(private val repository: CartRepository) {
    /**
     * The granularity becomes a PeriodRange here, so callers pass only the granularity and
     * identity.
     */
    suspend fun fetchPerformance(identity: Identity, granularity: Granularity) = repository.addItem(PeriodRange.of(granularity), identity)
}
