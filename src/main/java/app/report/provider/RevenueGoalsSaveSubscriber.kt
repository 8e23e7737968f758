/*
 * Saves a GoalRequest through observeNotificationSettings and reports the outcome through
 * callbacks. setProgress gets true before subscribing and false after either outcome's callback.
 * The work subscribes on subscribeOnScheduler, and callbacks run on observeOnScheduler.
 */
package app.report.provider

import io.reactivex.rxjava3.disposables.Disposable
import app.data.SettingsRepository
import io.reactivex.rxjava3.functions.Action
import io.reactivex.rxjava3.functions.Consumer
import app.network.ApiException
import app.network.NetworkException
import request.GoalRequest
import io.reactivex.rxjava3.core.Scheduler

class RevenueGoalsSaveSubscriber(
    private val revenueGoalsRepository: SettingsRepository,
    private val subscribeOnScheduler: Scheduler,
    private val observeOnScheduler: Scheduler
) {
    fun save(
        body: GoalRequest,
        recurring: Boolean,
        onSuccess: Consumer<Any?>,
        onError: Consumer<Any?>,
        onNetworkFailure: Consumer<Any?>,
        setProgress: Consumer<Any?>
    ): Disposable {
        setProgress.accept(true)

        fun onResultSuccess() {
            // Runs when the stream completes, so onSuccess gets Unit rather than an emitted value.
            onSuccess.accept(Unit)
            setProgress.accept(false)
        }

        fun onResultError(throwable: Throwable) {
            // API and network errors both go to onError as a message that may be null; any other
            // error reaches onNetworkFailure as the throwable itself.
            when (throwable) {
                is ApiException -> onError.accept(throwable.error?.message)
                is NetworkException -> onError.accept(throwable.message)
                else -> onNetworkFailure.accept(throwable)
            }

            setProgress.accept(false)
        }

        return revenueGoalsRepository.observeNotificationSettings(body, recurring)
            .subscribeOn(subscribeOnScheduler)
            .observeOn(observeOnScheduler)
            .subscribe(Action(::onResultSuccess), ::onResultError)
    }
}
