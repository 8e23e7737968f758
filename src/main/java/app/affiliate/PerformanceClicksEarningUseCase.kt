package app.affiliate

import app.data.OrderRepository
import app.kpi2.Identity
import app.kpi2.Granularity
import app.period.PeriodRange

/** Widget fetch of the affiliate's earnings per click for a period (ApiRoute.AffiliatePerformanceClicksEarning). */
class PerformanceClicksEarningUseCase(private val repository: OrderRepository) {
    suspend fun fetchPerformance(identity: Identity, granularity: Granularity) = repository.addItem(PeriodRange.of(granularity), identity)
}
