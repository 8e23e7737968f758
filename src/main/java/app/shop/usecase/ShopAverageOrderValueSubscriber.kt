/*
 * Loads an average-order-value comparison for one period from the invoice repository's
 * observeLines stream and reports the outcome through caller-supplied consumers. The repository
 * work is subscribed on subscribeOnScheduler and every callback runs on observeOnScheduler. The
 * returned Disposable belongs to the caller.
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

class ShopAverageOrderValueSubscriber(
    private val subscriptionRepository: InvoiceRepository,
    private val subscribeOnScheduler: Scheduler,
    private val observeOnScheduler: Scheduler
) {
    fun loadAverageOrderValue(
        timePeriod: Period,
        successConsumer: BiConsumer<Period, ComparisonPair<*>>,
        errorConsumer: Consumer<Any>,
        connectionErrorConsumer: Consumer<Any>,
        loadingConsumer: Consumer<Boolean>
    ): Disposable {
        // Sent synchronously on the caller's thread before subscribing. Each callback below resets
        // it to false after reporting, but disposing before a result arrives skips both, so it
        // stays true.
        loadingConsumer.accept(true)
        return subscriptionRepository.observeLines(PeriodRange.of(timePeriod))
            .subscribeOn(subscribeOnScheduler)
            .observeOn(observeOnScheduler)
            .subscribe({
                successConsumer.accept(timePeriod, it as ComparisonPair<*>)
                loadingConsumer.accept(false)
            }, {
                // An ApiException yields its error body's message and a NetworkException its own
                // message, both for errorConsumer. Any other throwable goes as-is to
                // connectionErrorConsumer.
                val (errorHandler, message) = when (it) {
                    is ApiException -> Pair(errorConsumer, it.errorBody?.message)
                    is NetworkException -> Pair(errorConsumer, it.message)
                    else -> Pair(connectionErrorConsumer, it)
                }
                errorHandler.accept(message)
                loadingConsumer.accept(false)
            })
    }
}
