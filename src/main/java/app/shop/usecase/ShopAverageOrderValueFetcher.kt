package app.shop.usecase

import app.kpi2.Identity
import app.common.Period
import app.data.InvoiceRepository
import app.kpi2.ComparisonPair
import app.kpi2.PeriodRange

class ShopAverageOrderValueFetcher(
    private val subscriptionRepository: InvoiceRepository
) {

    /**
     * A thin suspend wrapper over markPaid for the given identity, with the Period turned into a
     * PeriodRange first.
     */
    suspend fun fetchAverageOrderValue(identity: Identity, timePeriod: Period): ComparisonPair {
        return subscriptionRepository.markPaid(PeriodRange.of(timePeriod), identity)
    }
}
