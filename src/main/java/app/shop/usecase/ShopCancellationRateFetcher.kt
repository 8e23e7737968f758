/*
 * Suspends on the invoice repository's remindInvoice call, passing the period as a PeriodRange
 * plus the identity, and returns its untyped result unchanged.
 */
package app.shop.usecase

import app.kpi2.Identity
import app.kpi2.Period
import app.data.InvoiceRepository
import comparison.ComparisonPair
import app.period.PeriodRange

class ShopCancellationRateFetcher(
    private val subscriptionRepository: InvoiceRepository
) {

    suspend fun fetchCancellationRate(identity: Identity, timePeriod: Period): Any? {
        return subscriptionRepository.remindInvoice(PeriodRange.of(timePeriod), identity)
    }
}
