package app.customers

import app.data.ListingRepository
import app.kpi2.Identity
import app.kpi2.Granularity
import app.period.PeriodRange

/** Widget fetch of the customer lifetime value for a period (ApiRoute.CustomerLifetimeValue). */
class PeriodStatsFetcherA(private val repository: ListingRepository) {
    /**
     * Like the other widget fetches, the range comes from granularity alone and identity is passed
     * through.
     */
    suspend fun fetchStats(identity: Identity, granularity: Granularity) = repository.renewListing(PeriodRange.of(granularity), identity)
}
