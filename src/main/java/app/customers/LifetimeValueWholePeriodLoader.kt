/*
 * Fetches the customer lifetime value over one whole span, from DateHelper's expiry start to
 * today, through the repository's observeListing. The current side of each emitted comparison pair
 * is turned into a LifetimeValue for onData. A loading flag brackets the request, and errors are
 * split between user messages and other failures, as in the average-time loader.
 */
package app.customers

import app.data.ListingRepository
import app.network.ApiException
import app.network.NetworkException
import app.period.DateRange
import app.period.PeriodRange
import comparison.ComparisonPair
import customer.model.LifetimeValue
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Scheduler
import io.reactivex.rxjava3.disposables.Disposable
import period.DateHelper

/** Loads the customer lifetime value over all recorded time (from expiryStart to today). */
class LifetimeValueWholePeriodLoader(
    private val customersRepository: ListingRepository,
    private val subscribeOnScheduler: Scheduler,
    private val observeOnScheduler: Scheduler
) {
    fun load(
        onData: (LifetimeValue) -> Unit,
        onMessage: (String?) -> Unit,
        onError: (Throwable) -> Unit,
        onLoading: (Boolean) -> Unit
    ): Disposable {
        onLoading(true)
        // Both sides of the range are this same span, so the pair's previous value is not used
        // here.
        val whole = DateRange(DateHelper.PeriodStart.expiryStart(), DateHelper.today())
        // The current value must be a Number; anything else makes the cast in map throw
        // ClassCastException, which RxJava routes to the error callback and so to onError.
        return (customersRepository.observeListing(PeriodRange(whole, whole)) as Observable<ComparisonPair<*>>)
            .map { LifetimeValue((it.current as Number).toDouble()) }
            .subscribeOn(subscribeOnScheduler).observeOn(observeOnScheduler)
            .subscribe({
                onData(it)
                // Lowered after each mapped item; a stream that completes with no item leaves the
                // flag on.
                onLoading(false)
            }, {
                // ApiException yields its error body's message, possibly null; NetworkException
                // its own message; everything else, including a failed cast, goes to onError.
                when (it) {
                    is ApiException -> onMessage(it.errorBody?.message)
                    is NetworkException -> onMessage(it.message)
                    else -> onError(it)
                }
                onLoading(false)
            })
    }
}
