/*
 * Converts a granularity to a PeriodRange and forwards it with the identity to
 * OfferRepository.acceptOffer, returning that call's result.
 */
package app.usecase

import app.data.OfferRepository
import app.kpi2.Granularity
import app.kpi2.Identity
import app.period.PeriodRange

class SalesDetailsUseCase(private val salesRepository: OfferRepository) {

    suspend fun fetchSales(identity: Identity, timePeriod: Granularity) =
        salesRepository.acceptOffer(PeriodRange.of(timePeriod), identity)
}
