package app.stream

import ad.b_2
import app.data.BadgeSource
import cd.e
import errors.ApiException
import errors.NetworkException
import xc.k_2

/**
 * Loads the badge count stream and sends results, errors and loading state to the given consumers.
 */
class LiveStreamLoader(
    private val liveStreamRepository: BadgeSource,
    private val subscribeOnScheduler: k_2,
    private val observeOnScheduler: k_2
) {

    fun subscribe(
        successConsumer: e<Any?>,
        errorConsumer: e<Any?>,
        connectionErrorConsumer: e<Any?>,
        loadingConsumer: e<Boolean>
    ): b_2 {
        // Loading is reported before subscribing, so the indicator is already on before any result
        // or error arrives.
        loadingConsumer.accept(true)
        return liveStreamRepository.observeBadgeCount()
            .k(subscribeOnScheduler)
            .g(observeOnScheduler)
            .i({ list ->
                successConsumer.accept(list)
                // Loading is turned off only after the result has been delivered.
                loadingConsumer.accept(false)
            }, { error ->
                // API and network failures report a message; anything else is passed on as a connection error.
                when (error) {
                    is ApiException -> errorConsumer.accept(error.errorBody?.message)
                    is NetworkException -> errorConsumer.accept(error.message)
                    else -> connectionErrorConsumer.accept(error)
                }
                // Loading is turned off on every failure path too, so the indicator never stays on
                // after an error.
                loadingConsumer.accept(false)
            })
    }
}
