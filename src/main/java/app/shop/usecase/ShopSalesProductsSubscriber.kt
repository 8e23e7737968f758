/*
 * Loads a sales-products comparison for one period from the invoice repository's observeReminders
 * stream and reports through caller-supplied consumers. Loading is flagged before subscribing and
 * cleared after either outcome. Work runs on subscribeOnScheduler and callbacks on
 * observeOnScheduler.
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

class ShopSalesProductsSubscriber(
    private val subscriptionRepository: InvoiceRepository,
    private val subscribeOnScheduler: Scheduler,
    private val observeOnScheduler: Scheduler
) {
    fun loadSalesProducts(
        timePeriod: Period,
        successConsumer: BiConsumer<Period, ComparisonPair<*>>,
        errorConsumer: Consumer<Any>,
        connectionErrorConsumer: Consumer<Any>,
        loadingConsumer: Consumer<Boolean>
    ): Disposable {
        loadingConsumer.accept(true)
        return subscriptionRepository.observeReminders(PeriodRange.of(timePeriod))
            .subscribeOn(subscribeOnScheduler)
            .observeOn(observeOnScheduler)
            .subscribe({
                // The emitted value is cast to ComparisonPair and handed over with the requested
                // period before loading is cleared.
                successConsumer.accept(timePeriod, it as ComparisonPair<*>)
                loadingConsumer.accept(false)
            }, {
                // ApiException and NetworkException route their messages to errorConsumer. Every
                // other throwable is passed unchanged to connectionErrorConsumer.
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
