/*
 * Fetches counter-offer money values for a granularity through
 * OfferRepository.observeCounterOffers and pushes them to callbacks. Subscription work runs on
 * subscribeOnScheduler and every callback runs on observeOnScheduler. A success hands the caller
 * the granularity together with the ComparisonPair; API and network failures become nullable
 * messages, and anything else is passed on as a throwable.
 */
package app.usecase

import app.data.OfferRepository
import app.network.ApiException
import app.network.NetworkException
import app.kpi2.Granularity
import app.kpi2.MoneyValue
import comparison.ComparisonPair
import app.period.PeriodRange

class SalesChartLoader(
    private val salesRepository: OfferRepository,
    private val subscribeOnScheduler: io.reactivex.rxjava3.core.Scheduler,
    private val observeOnScheduler: io.reactivex.rxjava3.core.Scheduler,
) {

    fun loadChart(
        timePeriod: Granularity,
        successConsumer: io.reactivex.rxjava3.functions.BiConsumer<Granularity, ComparisonPair<MoneyValue>>,
        errorConsumer: io.reactivex.rxjava3.functions.Consumer<in String?>,
        connectionErrorConsumer: io.reactivex.rxjava3.functions.Consumer<in Throwable>,
        loadingConsumer: io.reactivex.rxjava3.functions.Consumer<Boolean?>
    ): io.reactivex.rxjava3.disposables.Disposable {
        // This is signalled synchronously before subscription, so loading is true before any
        // result or error arrives.
        loadingConsumer.accept(true)

        // The cast fixes the element type to ComparisonPair<MoneyValue>, but its generic part is
        // not checked at runtime.
        return (salesRepository.observeCounterOffers(PeriodRange.of(timePeriod)) as io.reactivex.rxjava3.core.Observable<ComparisonPair<MoneyValue>>)
            .subscribeOn(subscribeOnScheduler)
            .observeOn(observeOnScheduler)
            .subscribe(
                { result ->
                    successConsumer.accept(timePeriod, result)
                    // If the source emits several times, the flag is cleared after each emission.
                    loadingConsumer.accept(false)
                },
                { throwable ->
                    // Any other failure is handed over as the throwable itself
                    when (throwable) {
                        is ApiException -> errorConsumer.accept(throwable.errorBody?.message)
                        is NetworkException -> errorConsumer.accept(throwable.message)
                        else -> connectionErrorConsumer.accept(throwable)
                    }
                    // This runs after the error has been routed; an ApiException with no error
                    // body passes null as its message.
                    loadingConsumer.accept(false)
                }
            )
    }
}
