package app.subscriptions

import ad.b_2
import app.data.InvoiceRepository
import app.errors.ApiException
import app.errors.NetworkException
import app.kpi2.Granularity
import app.stats.ComparisonPair
import app.stats.PeriodRange
import cd.e
import xc.k_2

class SubscriptionListLoader(
    private val subscriptionRepository: InvoiceRepository,
    private val subscribeOnScheduler: k_2,
    private val observeOnScheduler: k_2
) {
    fun loadSubscriptions(
        timePeriod: Granularity,
        successConsumer: cd.b_2<Granularity, ComparisonPair?>,
        errorConsumer: e<Any?>,
        connectionErrorConsumer: e<Any?>,
        loadingConsumer: e<Boolean>
    ): b_2 {
        // Emits loading true at once, on the calling thread, before subscribing.
        loadingConsumer.accept(true)
        val observable = subscriptionRepository.observeDueDates(PeriodRange.from(timePeriod))
            .k(subscribeOnScheduler)
            .g(observeOnScheduler)

        // Results arrive on observeOnScheduler, and the caller must dispose the returned value.
        val disposable = observable.i(
            { comparisonPair ->
                successConsumer.a(timePeriod, comparisonPair)
                loadingConsumer.accept(false)
            },
            { throwable: Throwable ->
                when (throwable) {
                    is ApiException -> errorConsumer.accept(throwable.errorBody?.message)
                    is NetworkException -> errorConsumer.accept(throwable.message)
                    else -> connectionErrorConsumer.accept(throwable)
                }
                // Every error ends loading; only API and network errors reach errorConsumer.
                loadingConsumer.accept(false)
            })

        return disposable
    }
}
