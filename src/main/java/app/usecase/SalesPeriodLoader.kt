/*
 * Loads a list of TopProduct entries for a Period from the repository's offer history stream,
 * doing the work on one scheduler and delivering results on another. Results reach the caller only
 * through the consumers passed in. The loading consumer gets true on entry and false after each
 * emitted list or error. The returned Disposable is how the caller stops the stream.
 */
package app.usecase

import app.kpi2.TopProduct
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.functions.BiConsumer
import io.reactivex.rxjava3.functions.Consumer
import period.DateHelper
import app.network.ApiException
import app.network.NetworkException
import app.kpi2.Period
import app.data.OfferRepository
import io.reactivex.rxjava3.core.Scheduler

class SalesPeriodLoader(private val salesRepository: OfferRepository,
                        private val subscribeOnScheduler: Scheduler,
                        private val observeOnScheduler: Scheduler) {

    fun loadSales(timePeriod: Period, successConsumer: BiConsumer<Period, List<TopProduct?>>,
                  errorConsumer: Consumer<in String?> ,connectionErrorConsumer: Consumer<in Throwable>,
                  loadingConsumer: Consumer<Boolean>): Disposable {
        // This runs on the caller's thread before the subscription starts, so the flag is raised
        // before any result or error can arrive.
        loadingConsumer.accept(true)
        // The pair's first and second values become the two arguments of observeOfferHistory.
        val dateRange = DateHelper.toDateRange(timePeriod)
        // The repository result is cast unchecked to an Observable of lists. The map step pairs
        // each list with the requested Period, so the success consumer can tell which period the
        // data belongs to.
        return (salesRepository.observeOfferHistory(dateRange.first, dateRange.second) as io.reactivex.rxjava3.core.Observable<List<TopProduct?>>)
            .map { timePeriod to it }
            .subscribeOn(subscribeOnScheduler)
            .observeOn(observeOnScheduler)
            .subscribe(
                    {
                        // This gets the Period and the list unpacked from the pair built by the
                        // map step.
                        successConsumer.accept(it.first, it.second)
                        loadingConsumer.accept(false)
                    },
                    { throwable ->
                        when (throwable) {
                            is ApiException -> errorConsumer.accept(throwable.errorBody?.message)
                            is NetworkException -> errorConsumer.accept(throwable.message)
                            else -> connectionErrorConsumer.accept(throwable)
                        }
                        // ApiException passes its errorBody message, which can be null, and
                        // NetworkException passes its own message. Any other throwable goes whole
                        // to the connection error consumer. Loading is cleared in all three cases.
                        loadingConsumer.accept(false)
                    }
            )
    }
}
