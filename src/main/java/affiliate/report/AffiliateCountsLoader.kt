/*
 * Observes the repository's observeCarrier stream for one period's range, subscribing on the first
 * injected scheduler and delivering on the second. Every emission reaches the success callback
 * with the requested period. The loading flag goes true before subscribing and false after each
 * emission or error.
 */
package affiliate.report

import app.data.ShipmentRepository
import app.kpi2.Period
import app.network.ApiException
import app.network.NetworkException
import comparison.ComparisonPair
import app.period.PeriodRange

class AffiliateCountsLoader(
    private val repository: ShipmentRepository,
    private val subscribeScheduler: io.reactivex.rxjava3.core.Scheduler,
    private val observeScheduler: io.reactivex.rxjava3.core.Scheduler
) {

    fun loadCounts(
        timePeriod: Period,
        successConsumer: io.reactivex.rxjava3.functions.BiConsumer<Period, ComparisonPair<*>>,
        errorConsumer: (String?) -> Unit,
        connectionErrorConsumer: (Throwable) -> Unit,
        loadingConsumer: io.reactivex.rxjava3.functions.Consumer<Boolean>
    ): io.reactivex.rxjava3.disposables.Disposable {
        // Raised before subscribing, so a stream that answers at once still leaves the flag false
        // at the end.
        loadingConsumer.accept(true)
        return (repository.observeCarrier(PeriodRange.of(timePeriod)) as io.reactivex.rxjava3.core.Observable<ComparisonPair<*>>)
            .subscribeOn(subscribeScheduler)
            .observeOn(observeScheduler)
            .subscribe({ result ->
                successConsumer.accept(timePeriod, result)
                loadingConsumer.accept(false)
            }, { throwable ->
                if (throwable is ApiException) {
                    // When the ApiException has no error body, errorConsumer receives null.
                    errorConsumer(throwable.errorBody?.message)
                } else if (throwable is NetworkException) {
                    errorConsumer(throwable.message)
                } else {
                    // Any throwable that is neither ApiException nor NetworkException goes here
                    // unchanged.
                    connectionErrorConsumer(throwable)
                }
                loadingConsumer.accept(false)
            })
    }
}
