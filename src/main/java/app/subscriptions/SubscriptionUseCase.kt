/*
 * Fetches a subscription by turning the granularity into a period range and paying the invoice for
 * that range and identity.
 */
package app.subscriptions

import app.data.InvoiceRepository
import app.kpi2.Granularity
import app.kpi2.Identity
import app.period.PeriodRange

class SubscriptionUseCase(
    private val subscriptionRepository: InvoiceRepository
) {

    suspend fun fetchSubscription(identity: Identity, granularity: Granularity) =
        subscriptionRepository.payInvoice(PeriodRange.of(granularity), identity)
}
