package affiliate.stats

import app.data.ProfileRepository
import app.kpi2.PayoutMetric
import app.network.ApiException
import app.network.NetworkException
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Scheduler
import io.reactivex.rxjava3.disposables.Disposable

/** Loads the affiliate's payout totals (api/affiliate/payouts/totals). */
class AffiliateSummaryUseCase(
    private val profileRepository: ProfileRepository,
    private val subscribeOnScheduler: Scheduler,
    private val observeOnScheduler: Scheduler
) {
    /**
     * The cast is unchecked; a value that is not a PayoutMetric fails only in
     * successMessageHandler.
     */
    @Suppress("UNCHECKED_CAST")
    fun loadSummary(
        successMessageHandler: (PayoutMetric) -> Unit,
        failureMessageHandler: (String?) -> Unit,
        errorHandler: (Throwable) -> Unit,
        finalizeHandler: (Boolean) -> Unit
    ): Disposable = (profileRepository.observeStats() as Observable<PayoutMetric>)
        .subscribeReporting(subscribeOnScheduler, observeOnScheduler, successMessageHandler, failureMessageHandler, errorHandler, finalizeHandler)
}

/**
 * Subscribes with loading raised first and lowered after every value or error. API and network
 * errors report their message, any other error goes to [onError] as is.
 */
internal fun <T : Any> Observable<T>.subscribeReporting(
    subscribeOn: Scheduler,
    observeOn: Scheduler,
    onData: (T) -> Unit,
    onMessage: (String?) -> Unit,
    onError: (Throwable) -> Unit,
    onLoading: (Boolean) -> Unit
): Disposable {
    // Raised before subscribing, so loading is already on if the source emits at once.
    onLoading(true)
    return subscribeOn(subscribeOn).observeOn(observeOn).subscribe({
        onData(it)
        // Lowered after every value but never raised again, so a second value lowers it again.
        onLoading(false)
    }, {
        when (it) {
            is ApiException -> onMessage(it.errorBody?.message)
            is NetworkException -> onMessage(it.message)
            else -> onError(it)
        }
        // API errors give their body's message and network errors theirs; either may be null.
        onLoading(false)
    })
}
