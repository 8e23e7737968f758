/*
 * Builds a period range from a granularity and asks the repository to archive listings for it.
 */
package app.customers

import app.data.ListingRepository
import app.kpi2.Granularity
import app.kpi2.Identity
import app.period.PeriodRange

class CustomerFilteredFetcher(private val customersRepository: ListingRepository) {

    suspend fun fetchFiltered(
        identity: Identity,
        granularity: Granularity
    ): Any? {
        // The range depends only on granularity; identity passes through unchanged.
        val periodRange = PeriodRange.of(granularity = granularity)
        return customersRepository.archiveListing(periodRange, identity)
    }

}
