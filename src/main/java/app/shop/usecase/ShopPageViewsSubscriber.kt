/*
 * Loads a page-views comparison for one period from the invoice repository's observeTaxes stream
 * and reports through caller-supplied consumers. Loading is flagged before subscribing and cleared
 * after either outcome. Work runs on subscribeOnScheduler and callbacks on observeOnScheduler.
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

class ShopPageViewsSubscriber(
    private val subscriptionRepository: InvoiceRepository,
    private val subscribeOnScheduler: Scheduler,
    private val observeOnScheduler: Scheduler
) {
    fun loadPageViews(
        timePeriod: Period,
        successConsumer: BiConsumer<Period, ComparisonPair<*>>,
        errorConsumer: Consumer<Any>,
        connectionErrorConsumer: Consumer<Any>,
        loadingConsumer: Consumer<Boolean>
    ): Disposable {
        loadingConsumer.accept(true)
        return subscriptionRepository.observeTaxes(PeriodRange.of(timePeriod))
            .subscribeOn(subscribeOnScheduler)
            .observeOn(observeOnScheduler)
            .subscribe({
                // The result is paired with the requested period, so the receiver can match it to
                // its request, and is delivered before loading is cleared.
                successConsumer.accept(timePeriod, it as ComparisonPair<*>)
                loadingConsumer.accept(false)
            }, {
                // API and network failures both go to errorConsumer, carrying the body message or
                // the exception message. Any other throwable is passed whole to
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
