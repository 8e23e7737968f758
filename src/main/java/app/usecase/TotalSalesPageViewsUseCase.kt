package app.usecase

import app.data.OrderRepository
import app.kpi2.Identity
import app.kpi2.Granularity
import app.period.PeriodRange

/** Widget fetch of the total sales-page views for a period (ApiRoute.TotalPageViews). */
class TotalSalesPageViewsUseCase(private val repository: OrderRepository) {
    /**
     * The period comes from granularity alone; no explicit start or end date can be passed.
     */
    suspend fun fetchPerformance(identity: Identity, granularity: Granularity) = repository.update(PeriodRange.of(granularity), identity)
}
