/*
 * Loads order history for a granularity and reports it through callbacks. The repository
 * observable is subscribed on one scheduler and observed on another, each emission goes to
 * successConsumer with the granularity that was asked for, and errors go to either a message
 * consumer or a connection-error consumer. The returned Disposable cancels the load.
 */
package app.usecase

import app.data.OrderRepository
import app.network.ApiException
import app.network.NetworkException
import app.kpi2.Granularity
import comparison.ComparisonPair
import app.period.PeriodRange

class PerformanceChartLoader(
    private val performanceRepository: OrderRepository,
    private val subscribeOnScheduler: io.reactivex.rxjava3.core.Scheduler,
    private val observeOnScheduler: io.reactivex.rxjava3.core.Scheduler,
) {
    fun loadChart(
        timePeriod: Granularity,
        successConsumer: io.reactivex.rxjava3.functions.BiConsumer<Granularity, ComparisonPair<*>>,
        errorConsumer: io.reactivex.rxjava3.functions.Consumer<in String?>,
        connectionErrorConsumer: io.reactivex.rxjava3.functions.Consumer<in Throwable>,
        loadingConsumer: io.reactivex.rxjava3.functions.Consumer<Boolean?>,
    ): io.reactivex.rxjava3.disposables.Disposable {
        // The loading flag is raised on the calling thread before subscribing, so callers see it
        // before any callback fires.
        loadingConsumer.accept(true)

        return (performanceRepository.observeHistory(PeriodRange.of(timePeriod)) as io.reactivex.rxjava3.core.Observable<ComparisonPair<*>>)
            .subscribeOn(subscribeOnScheduler)
            .observeOn(observeOnScheduler)
            .subscribe(
                { result ->
                    successConsumer.accept(timePeriod, result)
                    // The flag is cleared after every emission, once the success callback has run.
                    loadingConsumer.accept(false)
                },
                { throwable ->
                    // Any other failure is handed over as the throwable itself
                    when (throwable) {
                        is ApiException -> errorConsumer.accept(throwable.errorBody?.message)
                        is NetworkException -> errorConsumer.accept(throwable.message)
                        else -> connectionErrorConsumer.accept(throwable)
                    }
                    // If the subscription is disposed before a result or an error, neither
                    // callback runs and the flag stays true.
                    loadingConsumer.accept(false)
                }
            )
    }
}
