/*
 * Turns a Period into a PeriodRange and returns the repository's confirmDelivery result for that
 * range and identity.
 */
package affiliate.report

import app.data.ShipmentRepository
import app.kpi2.Identity
import app.kpi2.Period
import app.period.PeriodRange

class AffiliateCountsFetcher(private val repository: ShipmentRepository) {

    suspend fun fetchCounts(
        identity: Identity,
        period: Period
    ) = repository.confirmDelivery(
        PeriodRange.of(period), identity
    )
}
