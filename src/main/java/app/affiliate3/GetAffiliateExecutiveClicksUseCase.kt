/*
 * Subscribes to the repository's executive clicks stream and reports it through four callbacks:
 * each GoalProgress goes to onNext, an API or network failure goes to onError as a message, any
 * other failure goes to onErrorThrowable as the throwable, and onLoading brackets them. The caller
 * owns the returned Disposable.
 */
package app.affiliate3

import app.data.ProfileRepository
import app.kpi2.GoalProgress
import app.network.ApiException
import app.network.NetworkException
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Scheduler
import io.reactivex.rxjava3.disposables.Disposable

/** The affiliate's link clicks against the clicks goal (api/affiliate/executive/clicks). */
class GetAffiliateExecutiveClicksUseCase(
    private val affiliateRepository: ProfileRepository,
    private val subscribeOnScheduler: Scheduler,
    private val observeOnScheduler: Scheduler
) {
    /**
     * The cast is unchecked; because of erasure, the stream's item type is not verified here.
     */
    @Suppress("UNCHECKED_CAST")
    fun subscribe(
        onNext: (GoalProgress) -> Unit,
        onError: (String) -> Unit,
        onErrorThrowable: (Throwable) -> Unit,
        onLoading: (Boolean) -> Unit
    ): Disposable {
        onLoading(true)
        // observeBadges is the executive clicks route; its items are delivered as clicks progress.
        return (affiliateRepository.observeBadges() as Observable<GoalProgress>)
            .subscribeOn(subscribeOnScheduler)
            .observeOn(observeOnScheduler)
            .subscribe(
                {
                    onNext(it)
                    onLoading(false)
                },
                {
                    // An ApiException without an error body, or a NetworkException without a
                    // message, reports an empty string.
                    when (it) {
                        is ApiException -> onError(it.errorBody?.message ?: "")
                        is NetworkException -> onError(it.message ?: "")
                        else -> onErrorThrowable(it)
                    }
                    // Loading ends after every error branch; on success it is set false again with
                    // each item.
                    onLoading(false)
                }
            )
    }
}
