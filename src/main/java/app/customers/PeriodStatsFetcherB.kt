package app.customers

import app.data.ListingRepository
import app.kpi2.Identity
import app.kpi2.Granularity
import app.period.PeriodRange

/** Widget fetch of the average purchase frequency for a period (ApiRoute.AveragePurchaseFrequency). */
class PeriodStatsFetcherB(private val repository: ListingRepository) {
    /**
     * Like the other widget fetches, the range comes from granularity alone and identity is passed
     * through.
     */
    suspend fun fetchStats(identity: Identity, granularity: Granularity) = repository.publishListing(PeriodRange.of(granularity), identity)
}
