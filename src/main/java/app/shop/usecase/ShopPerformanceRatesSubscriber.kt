/*
 * Loads a performance-rates comparison for one period from the invoice repository's observeInvoice
 * stream and reports through caller-supplied consumers. Loading is flagged before subscribing and
 * cleared after success or failure. Work is subscribed on subscribeOnScheduler and results arrive
 * on observeOnScheduler.
 */
package app.shop.usecase

import app.kpi2.Period
import app.data.InvoiceRepository
import comparison.ComparisonPair
import app.period.PeriodRange
import app.network.ApiException
import app.network.NetworkException
import io.reactivex.rxjava3.core.Scheduler
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.functions.BiConsumer
import io.reactivex.rxjava3.functions.Consumer

class ShopPerformanceRatesSubscriber(
    private val subscriptionRepository: InvoiceRepository,
    private val subscribeOnScheduler: Scheduler,
    private val observeOnScheduler: Scheduler
) {
    fun loadPerformanceRates(
        timePeriod: Period,
        successConsumer: BiConsumer<Period, ComparisonPair<*>>,
        errorConsumer: Consumer<Any>,
        connectionErrorConsumer: Consumer<Any>,
        loadingConsumer: Consumer<Boolean>
    ): Disposable {
        // Emitted on the caller's thread before the stream starts. If the returned Disposable is
        // disposed first, neither callback runs and no false follows.
        loadingConsumer.accept(true)
        return subscriptionRepository.observeInvoice(PeriodRange.of(timePeriod))
            .subscribeOn(subscribeOnScheduler)
            .observeOn(observeOnScheduler)
            .subscribe({
                successConsumer.accept(timePeriod, it as ComparisonPair<*>)
                loadingConsumer.accept(false)
            }, {
                val (errorHandler, message) = when (it) {
                    is ApiException -> Pair(errorConsumer, it.errorBody?.message)
                    is NetworkException -> Pair(errorConsumer, it.message)
                    else -> Pair(connectionErrorConsumer, it)
                }
                // A null message, from an ApiException without a body message or a
                // NetworkException without one, is replaced by an empty string before reaching
                // errorConsumer.
                errorHandler.accept(message ?: "")
                loadingConsumer.accept(false)
            })
    }
}
