/*
 * Subscribes to the badge-count stream on the given schedulers and routes its outcome to four
 * callbacks. The loading flag is set when the call starts and cleared once a value or an error
 * arrives. The returned Disposable is what stops the subscription.
 */
package app.stream

import io.reactivex.rxjava3.disposables.Disposable
import app.data.BadgeSource
import io.reactivex.rxjava3.functions.Consumer
import app.network.ApiException
import app.network.NetworkException
import io.reactivex.rxjava3.core.Scheduler

class LiveStreamLoader(
    private val liveStreamRepository: BadgeSource,
    private val subscribeOnScheduler: Scheduler,
    private val observeOnScheduler: Scheduler
) {

    fun subscribe2(
        successConsumer: Consumer<List<Any>>,
        errorConsumer: Consumer<String>,
        connectionErrorConsumer: Consumer<Throwable>,
        loadingConsumer: Consumer<Boolean>
    ): Disposable {
        // This runs on the caller's thread before subscribing, so loading shows even before the
        // background work begins.
        loadingConsumer.accept(true)
        return liveStreamRepository.observeBadgeCount()
            .subscribeOn(subscribeOnScheduler)
            .observeOn(observeOnScheduler)
            .subscribe({ list ->
                @Suppress("UNCHECKED_CAST")
                successConsumer.accept(list as List<Any>)
                // The flag is cleared after every delivered value, not only the first one.
                loadingConsumer.accept(false)
            }, { error ->
                // API and network failures report a message; anything else is passed on as a connection error.
                when (error) {
                    is ApiException -> errorConsumer.accept(error.errorBody?.message.orEmpty())
                    is NetworkException -> errorConsumer.accept(error.message.orEmpty())
                    else -> connectionErrorConsumer.accept(error as Throwable)
                }
                // This runs after all three error branches, so loading ends no matter which
                // consumer received the error.
                loadingConsumer.accept(false)
            })
    }
}
