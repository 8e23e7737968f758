/*
 * Subscribes to the repository's follower stream as YearlyRevenue values and sends each value or
 * failure to the caller's callbacks on the observe scheduler. The loading flag is set before
 * subscribing and cleared after each value or the error.
 */
package app.affiliate3

import app.data.ProfileRepository
import app.kpi2.YearlyRevenue
import app.network.ApiException
import app.network.NetworkException
import io.reactivex.rxjava3.core.Scheduler
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.functions.Consumer

class AffiliateLoader(
    private val affiliateRepository: ProfileRepository,
    private val subscribeOnScheduler: Scheduler,
    private val observeOnScheduler: Scheduler
) {
    fun subscribeToAffiliates(
        onSuccess: Consumer<YearlyRevenue>,
        onServerError: (String?) -> Unit,
        onLoadingChanged: Consumer<Boolean>,
        onConnectionError: Consumer<Throwable>
    ): Disposable {
        // Runs on the calling thread before any scheduler is involved, so the loading state shows
        // even before the subscription starts.
        onLoadingChanged.accept(true)

        return (affiliateRepository.observeFollowers() as io.reactivex.rxjava3.core.Observable<YearlyRevenue>)
            .subscribeOn(subscribeOnScheduler)
            .observeOn(observeOnScheduler)
            .subscribe(
                {
                    onSuccess.accept(it)
                    onLoadingChanged.accept(false)
                },
                {
                    // An ApiException passes its error body's message, which may be null, to
                    // onServerError, and so does a NetworkException with its own message; any
                    // other throwable goes to onConnectionError.
                    when (it) {
                        is ApiException -> onServerError(it.errorBody?.message)
                        is NetworkException -> onServerError(it.message)
                        else -> onConnectionError.accept(it)
                    }
                    // Runs whichever branch handled the error.
                    onLoadingChanged.accept(false)
                }
            )
    }

}
