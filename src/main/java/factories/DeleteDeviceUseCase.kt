package factories

import app.data.SearchRepository
import app.network.ApiException
import app.network.NetworkException

class DeleteDeviceUseCase(
    private val deviceRepository: SearchRepository,
    private val subscribeOnScheduler: io.reactivex.rxjava3.core.Scheduler,
    private val observeOnScheduler: io.reactivex.rxjava3.core.Scheduler
) {
    fun execute(
        token: String,
        onSuccessConsumer: io.reactivex.rxjava3.functions.Consumer<Unit>,
        onErrorConsumer: io.reactivex.rxjava3.functions.Consumer<Any?>,
        onProgressConsumer: io.reactivex.rxjava3.functions.Consumer<Boolean>,
        onTechnicalFailureConsumer: io.reactivex.rxjava3.functions.Consumer<Any?>
    ): io.reactivex.rxjava3.disposables.Disposable {
        // Progress is signalled before subscribing, and only the error handler below sends false.
        onProgressConsumer.accept(true)
        return deviceRepository.observeResults(token)
            .subscribeOn(subscribeOnScheduler)
            .observeOn(observeOnScheduler)
            .subscribe(
                io.reactivex.rxjava3.functions.Action {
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
        onErrorConsumer: io.reactivex.rxjava3.functions.Consumer<Any?>,
        onFailureConsumer: io.reactivex.rxjava3.functions.Consumer<Any?>
    ): Pair<Any?, io.reactivex.rxjava3.functions.Consumer<Any?>> = when (this) {
        is ApiException -> this.error?.message to onErrorConsumer
        is NetworkException -> this.message to onErrorConsumer
        else -> this to onFailureConsumer
    }

}
