package app.subscriptions

import app.data.InvoiceRepository
import app.kpi2.Granularity
import app.kpi2.Identity
import comparison.ComparisonPair
import app.period.PeriodRange

class SubscriptionFetcher(private val subscriptionRepository: InvoiceRepository) {
    /**
     * Unlike the loaders, errors propagate to the caller as exceptions, with no mapping or loading
     * state.
     */
    suspend fun fetch(identity: Identity, timePeriod: Granularity): ComparisonPair<*> {
        return subscriptionRepository.sendInvoice(PeriodRange.of(timePeriod), identity) as ComparisonPair<*>
    }
}
