/*
 * Turns the Period into a PeriodRange and passes it, together with the caller's Identity, to the
 * repository's rejectOffer, returning whatever that call returns.
 */
package app.usecase

import app.kpi2.Identity
import app.kpi2.Period
import app.period.PeriodRange
import app.data.OfferRepository

class SalesFetcher(private val salesRepository: OfferRepository) {

    suspend fun fetchSales(userIdentity: Identity, period: Period) =
        salesRepository.rejectOffer(PeriodRange.of(period), userIdentity)
}
