/*
 * Subscribes to the repository's observeSold stream for the span from DateHelper's expiry start to
 * today, and reports through four callbacks. Each emitted item goes to onData. Failures go to
 * onMessage when they carry a user-facing text, and to onError otherwise. The loading flag is
 * raised first and lowered after each item or on the error.
 */
package app.customers

import app.data.ListingRepository
import app.kpi2.Average
import app.network.ApiException
import app.network.NetworkException
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Scheduler
import io.reactivex.rxjava3.disposables.Disposable
import period.DateHelper

/** Loads the average time between a customer's orders over all recorded time. */
class AverageTimeBetweenOrdersLoader(
    private val customersRepository: ListingRepository,
    private val subscribeOnScheduler: Scheduler,
    private val observeOnScheduler: Scheduler
) {
    fun load(
        onData: (Average) -> Unit,
        onMessage: (String?) -> Unit,
        onError: (Throwable) -> Unit,
        onLoading: (Boolean) -> Unit
    ): Disposable {
        // Raised before the subscription exists, so the flag is already on when a quick result or
        // error turns it off.
        onLoading(true)
        return (customersRepository.observeSold(DateHelper.PeriodStart.expiryStart(), DateHelper.today()) as Observable<Average>)
            .subscribeOn(subscribeOnScheduler).observeOn(observeOnScheduler)
            .subscribe({
                onData(it)
                // Lowered after each item; completion without items calls nothing, so the flag
                // would stay on.
                onLoading(false)
            }, {
                // ApiException gives its error body's message, which may be null; NetworkException
                // gives its own message; any other throwable reaches onError.
                when (it) {
                    is ApiException -> onMessage(it.errorBody?.message)
                    is NetworkException -> onMessage(it.message)
                    else -> onError(it)
                }
                onLoading(false)
            })
    }
}
