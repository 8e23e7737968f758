/*
 * Turns a Period into a PeriodRange and returns the repository's cancelShipment result for that
 * range and identity.
 */
package affiliate.report

import app.data.ShipmentRepository
import app.kpi2.Identity
import app.kpi2.Period
import app.period.PeriodRange

class AffiliateStatsFetcher(private val repository: ShipmentRepository) {

    suspend fun fetchStats(
        identity: Identity,
        period: Period
    ) = repository.cancelShipment(
        PeriodRange.of(period), identity
    )
}
