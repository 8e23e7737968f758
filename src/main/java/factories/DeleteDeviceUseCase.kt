package factories

import app.data.SearchRepository
import errors.ApiException
import errors.NetworkException

class DeleteDeviceUseCase(
    private val deviceRepository: SearchRepository,
    private val subscribeOnScheduler: xc.k_2,
    private val observeOnScheduler: xc.k_2
) {
    fun execute(
        token: String,
        onSuccessConsumer: cd.e<Unit>,
        onErrorConsumer: cd.e<Any?>,
        onProgressConsumer: cd.e<Boolean>,
        onTechnicalFailureConsumer: cd.e<Any?>
    ): ad.b_2 {
        // Progress is signalled before subscribing, and only the error handler below sends false.
        onProgressConsumer.accept(true)
        return deviceRepository.observeResults(token)
            .h(subscribeOnScheduler)
            .d(observeOnScheduler)
            .f(
                cd.a_2 {
                    onSuccessConsumer.accept(Unit)
                }
            ) { throwable ->
                val (payload, consumer) = throwable.extractErrorMessage(onErrorConsumer, onTechnicalFailureConsumer)
                consumer.accept(payload)
                onProgressConsumer.accept(false)
            }
    }

    // API and request errors go to the error consumer with their message; anything else is passed on as a failure.
    private fun Throwable.extractErrorMessage(
        onErrorConsumer: cd.e<Any?>,
        onFailureConsumer: cd.e<Any?>
    ): Pair<Any?, cd.e<Any?>> = when (this) {
        is ApiException -> this.error?.message to onErrorConsumer
        is NetworkException -> this.message to onErrorConsumer
        else -> this to onFailureConsumer
    }

}
