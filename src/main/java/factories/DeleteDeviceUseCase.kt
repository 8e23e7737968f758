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
        // Progress is signalled before subscribing, and both handlers below send false.
        onProgressConsumer.accept(true)
        return deviceRepository.observeResults(token)
            .subscribeOn(subscribeOnScheduler)
            .observeOn(observeOnScheduler)
            .subscribe(
                io.reactivex.rxjava3.functions.Action {
                    onSuccessConsumer.accept(Unit)
                    onProgressConsumer.accept(false)
                }
            ) { throwable ->
                val (payload, consumer) = throwable.extractErrorMessage(onErrorConsumer, onTechnicalFailureConsumer)
                consumer.accept(payload)
                onProgressConsumer.accept(false)
            }
    }

    // The callers' forms: the error callback gets the message, the failure callback the throwable.
    fun execute(
        token: String, onComplete: (Unit) -> Unit, onError: (String) -> Unit,
        setUpdating: (Boolean) -> Unit, onErrorComplete: (Throwable) -> Unit
    ): io.reactivex.rxjava3.disposables.Disposable = execute(
        token, io.reactivex.rxjava3.functions.Consumer { onComplete(it) },
        io.reactivex.rxjava3.functions.Consumer { onError(it?.toString().orEmpty()) },
        io.reactivex.rxjava3.functions.Consumer { setUpdating(it) },
        io.reactivex.rxjava3.functions.Consumer { onErrorComplete(it as Throwable) }
    )

    @JvmName("executeWithFinally")
    fun execute(
        token: String, onComplete: (Unit) -> Unit, onError: (String) -> Unit,
        onDoFinally: ((Boolean) -> Unit)?, onTransformError: (Throwable) -> Unit
    ): io.reactivex.rxjava3.disposables.Disposable =
        execute(token, onComplete, onError, setUpdating = { onDoFinally?.invoke(it) }, onErrorComplete = onTransformError)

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
