/*
 * Builds a PeriodRange from the granularity and hands it, with the identity, to
 * OfferRepository.counterOffer, returning that call's result.
 */
package app.usecase

import app.data.OfferRepository
import app.kpi2.Granularity
import app.kpi2.Identity
import app.period.PeriodRange

class SalesSummaryUseCase(
    private val salesRepository: OfferRepository
) {

    suspend fun fetchSummary(identity: Identity, timePeriod: Granularity) =
        salesRepository.counterOffer(PeriodRange.of(timePeriod), identity)
}
