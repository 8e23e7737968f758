package factories

import app.data.SearchRepository

class DeviceUseCase(
    private val deviceRepository: SearchRepository,
    private val subscribeOnScheduler: xc.k_2,
    private val observeOnScheduler: xc.k_2
) {
    fun subscribeToSuggestions(
        token: String,
        onSuccessConsumer: cd.e<Unit>?,
        onErrorConsumer: cd.e<Any?>?
    ): ad.b_2 {
        // Either consumer may be null, and that outcome is then dropped; errors pass only their
        // message, which may be null.
        return deviceRepository.observeSuggestions(token)
            .h(subscribeOnScheduler)
            .d(observeOnScheduler)
            .f(
                cd.a_2 {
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
