/*
 * Wraps the repository's notification stream, cast to a list of leaderboard items, into one
 * subscription that reports through four callbacks.
 */
package affiliate.leaderboard

import app.data.NotificationSource
import app.kpi2.LeaderboardItem
import app.network.ApiException
import app.network.NetworkException
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Scheduler
import io.reactivex.rxjava3.disposables.Disposable

/**
 * Loads the leaderboard ranking. Loading is raised before subscribing and lowered after every
 * result or error.
 */
class GetLeaderboardRankingUseCase(
    private val leaderboardRepository: NotificationSource,
    private val subscribeOnScheduler: Scheduler,
    private val observeOnScheduler: Scheduler
) {
    fun execute(
        onSuccess: (List<LeaderboardItem>) -> Unit,
        onError: (String) -> Unit,
        onFailure: (Throwable) -> Unit,
        onLoading: (Boolean) -> Unit
    ): Disposable {
        // Loading is raised on the calling thread before subscribing, so it shows before the
        // scheduler runs.
        onLoading(true)
        // The cast is unchecked: list elements are typed only where they are read.
        @Suppress("UNCHECKED_CAST")
        return (leaderboardRepository.observeNotifications() as Observable<List<LeaderboardItem>>)
            .subscribeOn(subscribeOnScheduler)
            .observeOn(observeOnScheduler)
            .subscribe({
                // Loading is lowered after each emitted list, so a stream that emits more than
                // once lowers it each time.
                onSuccess(it)
                onLoading(false)
            }, {
                // API errors report the error body's message and network errors their own message,
                // with null becoming empty text. Any other throwable goes to onFailure.
                when (it) {
                    is ApiException -> onError(it.errorBody?.message ?: "")
                    is NetworkException -> onError(it.message ?: "")
                    else -> onFailure(it)
                }
                onLoading(false)
            })
    }
}
