/*
 * Converts a Period to a PeriodRange and suspends on the repository's renewListing call for that
 * range and identity, returning its result.
 */
package app.customers

import app.data.ListingRepository
import app.kpi2.Identity
import app.kpi2.Period
import app.period.PeriodRange

class PeriodListingRenewer(
    private val customersRepository: app.data.ListingRepository
) {

    suspend fun fetchStats(identity: Identity, period: Period) =
        customersRepository.renewListing(PeriodRange.of(period), identity)
}
