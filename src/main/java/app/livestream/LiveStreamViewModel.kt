/*
 * Exposes live stream items and loading state as LiveData and fills them from a LiveStreamLoader
 * subscription. Its four callbacks route items, messages, errors and loading flags to their
 * channels, and the subscription is added to the base class's scope.
 */
package app.livestream

import androidx.lifecycle.MutableLiveData
import app.common.base.BaseViewModel2
import app.dispatch.DispatcherProvider
import app.common.rx.addTo
import app.livedata.SingleLiveEvent
import app.stream.LiveStreamLoader

class LiveStreamViewModel(
    private val liveStreamNotificationsUseCase: LiveStreamLoader,
    dispatchers: DispatcherProvider
) : BaseViewModel2(dispatchers) {

    private val itemsLiveData = MutableLiveData<List<Any>>()
    private val loadingLiveData = SingleLiveEvent<Boolean>()

    fun getItemsLiveData(): MutableLiveData<List<Any>> = itemsLiveData
    fun getLoadingLiveData(): SingleLiveEvent<Boolean> = loadingLiveData

    fun refresh() {
        // Loading is raised and the list emptied before the load starts, so observers see a
        // cleared, busy state first.
        loadingLiveData.value = (true)
        itemsLiveData.value = (ArrayList())
        loadNotifications()
    }

    private fun loadNotifications() {
        liveStreamNotificationsUseCase.subscribe2(
            {
                setItems(it)
            },
            {
                postMessage(it)
            },
            {
                setErrorMessage(it)
            },
            {
                postLoading(it)
            }).addTo(scope)
    }

    private fun setItems(items: List<Any>) {
        itemsLiveData.value = (items)
    }

    private fun setErrorMessage(throwable: Throwable) {
        // Throwable.message can be null, so this channel may receive null.
        secondaryChannel.value = (throwable.message)
    }

    private fun postMessage(message: String) {
        primaryChannel.value = (message)
    }

    private fun postLoading(loading: Boolean) {
        loadingLiveData.value = (loading)
    }
}
