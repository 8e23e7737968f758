/*
 * Loads a ComparisonPair of CountValue for a Period from the repository's observeOffers stream,
 * doing the work on one scheduler and delivering results on another. Each emitted value is handed
 * to the success consumer together with the requested Period. Errors are split between the message
 * consumer and the connection error consumer. The loading consumer gets true on entry and false
 * after each emitted value or error. The caller keeps the returned Disposable to stop the stream.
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

class SalesSummaryLoader(private val salesRepository: OfferRepository,
                         private val subscribeOnScheduler: Scheduler,
                         private val observeOnScheduler: Scheduler
) {

    fun loadSummary(timePeriod: Period,
                    successConsumer: BiConsumer<Period, ComparisonPair<CountValue>>,
                    errorConsumer: Consumer<in String?>,
                    connectionErrorConsumer: Consumer<in Throwable>,
                    loadingConsumer: Consumer<Boolean>): Disposable {
        // This is set on the caller's thread before the subscription exists, so it always comes
        // before the matching false.
        loadingConsumer.accept(true)
       // The Period is converted to a PeriodRange for the repository call, and the result is cast
       // unchecked to the expected Observable type. The Period itself stays captured in the lambda
       // below.
       return (salesRepository.observeOffers(PeriodRange.of(timePeriod)) as io.reactivex.rxjava3.core.Observable<ComparisonPair<CountValue>>)
                .subscribeOn(subscribeOnScheduler)
                .observeOn(observeOnScheduler)
                .subscribe({ it ->
                    successConsumer.accept(timePeriod, it)
                    // This is cleared after every emitted value, so repeated emissions each report
                    // false.
                    loadingConsumer.accept(false)

                },
                        { throwable ->
                            when (throwable) {
                                is ApiException -> errorConsumer.accept(throwable.errorBody?.message)
                                is NetworkException -> errorConsumer.accept(throwable.message)
                                else -> connectionErrorConsumer.accept(throwable)
                            }
                            // ApiException supplies its errorBody message, which can be null.
                            // NetworkException supplies its own message, and other throwables go
                            // unchanged to the connection error consumer. Loading is cleared in
                            // every branch.
                            loadingConsumer.accept(false)
                        })
    }

}
