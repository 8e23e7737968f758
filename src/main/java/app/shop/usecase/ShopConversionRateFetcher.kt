package app.shop.usecase

import app.kpi2.Identity
import app.kpi2.Period
import app.data.InvoiceRepository
import comparison.ComparisonPair
import app.period.PeriodRange

class ShopConversionRateFetcher(
    private val subscriptionRepository: InvoiceRepository
) {

    suspend fun fetchConversionRate(
        customer: Identity,
        timePeriod: Period
    ): Any? {
        // The customer identity and the period range are passed straight to voidInvoice. Failures
        // are returned to the caller rather than handled here.
        return subscriptionRepository.voidInvoice(PeriodRange.of(timePeriod), customer)
    }
}
