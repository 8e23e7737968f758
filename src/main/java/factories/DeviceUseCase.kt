package factories

import app.data.SearchRepository

class DeviceUseCase(
    private val deviceRepository: SearchRepository,
    private val subscribeOnScheduler: io.reactivex.rxjava3.core.Scheduler,
    private val observeOnScheduler: io.reactivex.rxjava3.core.Scheduler
) {
    fun subscribeToSuggestions(
        token: String,
        onSuccessConsumer: io.reactivex.rxjava3.functions.Consumer<Unit>?,
        onErrorConsumer: io.reactivex.rxjava3.functions.Consumer<Any?>?
    ): io.reactivex.rxjava3.disposables.Disposable {
        // Either consumer may be null, and that outcome is then dropped; errors pass only their
        // message, which may be null.
        return deviceRepository.observeSuggestions(token)
            .subscribeOn(subscribeOnScheduler)
            .observeOn(observeOnScheduler)
            .subscribe(
                io.reactivex.rxjava3.functions.Action {
                    onSuccessConsumer?.accept(Unit)
                }) { throwable ->
                onErrorConsumer?.accept(throwable.message)
            }
    }

    suspend fun clearDevice(id: String) {
        deviceRepository.saveSearch(id)
    }

    suspend fun removeDevice(id: String) {
        deviceRepository.saveSearch(id)
        // Runs after the save, and its returned value is not used.
        deviceRepository.observeSuggestions(id)
    }
}
