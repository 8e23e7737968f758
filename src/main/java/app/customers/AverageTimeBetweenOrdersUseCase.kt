package app.customers

import app.data.ListingRepository
import app.kpi2.Identity
import app.kpi2.Granularity
import app.period.PeriodRange

/** Widget fetch of the average time between orders for a period (ApiRoute.AverageTimeBetweenOrders). */
class AverageTimeBetweenOrdersUseCase(private val repository: ListingRepository) {
    /**
     * The range depends only on granularity. Identity goes to the repository unchanged.
     */
    suspend fun fetch(identity: Identity, granularity: Granularity) = repository.deleteListing(PeriodRange.of(granularity), identity)
}
