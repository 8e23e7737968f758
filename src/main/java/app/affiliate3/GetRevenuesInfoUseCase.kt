package app.affiliate3

import app.data.ProfileRepository
import app.kpi2.Revenue
import app.kpi2.RevenueSummary
import app.network.ApiException
import app.network.NetworkException
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Scheduler
import io.reactivex.rxjava3.disposables.Disposable

/**
 * The affiliate's revenue against goal for today, this month and this year
 * (api/affiliate/executive/revenue/daily, /monthly, /yearly), zipped into one [RevenueSummary].
 */
class GetRevenuesInfoUseCase(
    private val affiliateRepository: ProfileRepository,
    private val subscribeOnScheduler: Scheduler,
    private val observeOnScheduler: Scheduler
) {
    /**
     * The three casts are unchecked, so a stream of another type fails only when zip combines its
     * item.
     */
    @Suppress("UNCHECKED_CAST")
    fun subscribe(
        onNext: (RevenueSummary) -> Unit,
        onError: (String) -> Unit,
        onErrorThrowable: (Throwable) -> Unit,
        onLoading: (Boolean) -> Unit
    ): Disposable {
        // Loading starts here. zip then waits for one item from each of the three routes and pairs
        // the nth items, so the slowest route delays the whole summary.
        onLoading(true)
        // The repository streams: observeAvatar is the daily route, observePreferences the
        // monthly one and observeProfile the yearly one.
        return Observable.zip(
            affiliateRepository.observeAvatar() as Observable<Revenue>,
            affiliateRepository.observePreferences() as Observable<Revenue>,
            affiliateRepository.observeProfile() as Observable<Revenue>
        ) { daily, monthly, yearly -> RevenueSummary(daily, monthly, yearly) }
            .subscribeOn(subscribeOnScheduler)
            .observeOn(observeOnScheduler)
            .subscribe(
                {
                    onNext(it)
                    // If any route completes without an item, the zip completes empty and loading
                    // stays on.
                    onLoading(false)
                },
                {
                    // One failing route ends the zip with its error, and the results of the other
                    // two are dropped.
                    when (it) {
                        is ApiException -> onError(it.errorBody?.message ?: "")
                        is NetworkException -> onError(it.message ?: "")
                        else -> onErrorThrowable(it)
                    }
                    onLoading(false)
                }
            )
    }
}
