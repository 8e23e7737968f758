/*
 * Loads a ComparisonPair of CountValue for a Period from the repository's offer status stream,
 * doing the work on one scheduler and delivering results on another. Each emitted value goes to
 * the success consumer together with the Period that was asked for. Each error is sent either to
 * the message consumer or to the connection error consumer. The loading consumer gets true on
 * entry and false after each emitted value or error. The returned Disposable lets the caller stop
 * the stream.
 */
package app.usecase

import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.functions.BiConsumer
import io.reactivex.rxjava3.functions.Consumer
import app.network.ApiException
import app.network.NetworkException
import app.kpi2.Period
import comparison.ComparisonPair
import app.kpi2.CountValue
import app.period.PeriodRange
import app.data.OfferRepository
import io.reactivex.rxjava3.core.Scheduler

class SalesRangeLoader(private val salesRepository: OfferRepository,
                         private val subscribeOnScheduler: Scheduler,
                         private val observeOnScheduler: Scheduler
) {

    fun loadRange(timePeriod: Period,
                  successConsumer: BiConsumer<Period, ComparisonPair<CountValue>>,
                  errorConsumer: Consumer<in String?>,
                  connectionErrorConsumer: Consumer<in Throwable>,
                  loadingConsumer: Consumer<Boolean>
    ): Disposable {
        // This is raised on the caller's thread before subscribing, so it comes before any result
        // or error.
        loadingConsumer.accept(true)
       // The Period becomes a PeriodRange for the repository, and the result is cast unchecked.
       // The original Period is captured by the success lambda instead of being carried through
       // the stream.
       return (salesRepository.observeOfferStatus(PeriodRange.of(timePeriod)) as io.reactivex.rxjava3.core.Observable<ComparisonPair<CountValue>>)
                .subscribeOn(subscribeOnScheduler)
                .observeOn(observeOnScheduler)
                .subscribe({ periodRange ->
                    successConsumer.accept(timePeriod, periodRange)
                    // This is cleared after every emission, so a stream that emits twice reports
                    // false twice.
                    loadingConsumer.accept(false)

                },
                        { throwable ->
                            when (throwable) {
                                is ApiException -> errorConsumer.accept(throwable.errorBody?.message)
                                is NetworkException -> errorConsumer.accept(throwable.message)
                                else -> connectionErrorConsumer.accept(throwable)
                            }
                            // ApiException passes its errorBody message, which may be null.
                            // NetworkException passes its own message, and any other throwable
                            // goes whole to the connection error consumer. Loading is cleared in
                            // every branch.
                            loadingConsumer.accept(false)
                        })
    }

}
