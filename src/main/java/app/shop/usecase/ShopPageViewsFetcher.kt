/*
 * Suspends on the invoice repository's refundInvoice call, passing the period as a PeriodRange
 * plus the identity, and returns its untyped result unchanged.
 */
package app.shop.usecase

import app.kpi2.Identity
import app.kpi2.Period
import app.data.InvoiceRepository
import comparison.ComparisonPair
import app.period.PeriodRange

class ShopPageViewsFetcher(
    private val subscriptionRepository: InvoiceRepository
) {

    suspend fun fetchPageViews(identity: Identity, timePeriod: Period): Any? {
        return subscriptionRepository.refundInvoice(PeriodRange.of(timePeriod), identity)
    }
}
