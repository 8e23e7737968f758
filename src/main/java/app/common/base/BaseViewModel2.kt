/*
 * Base view model that offers subclasses two one-shot string channels, each also readable as
 * LiveData, plus a merged Unit signal that observers can watch for activity on either channel;
 * background jobs are held in a JobHolder and cancelled when the view model is cleared.
 */
package app.common.base

import concurrency.JobHolder
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.livedata.SingleLiveEvent
import app.dispatch.DispatcherProvider

abstract class BaseViewModel2(dispatchers: DispatcherProvider) : ViewModel() {

    val mainDispatcher = dispatchers.main()
    private val ioDispatcher = dispatchers.io()
    private val defaultDispatcher = dispatchers.default()

    private val loadingState = MutableLiveData<Boolean>()

    /**
     * Only subclasses can emit; outside code reads through primaryLiveData and secondaryLiveData.
     */
    protected val primaryChannel = SingleLiveEvent<String>()
    protected val secondaryChannel = SingleLiveEvent<String>()
    private val mediator = MediatorLiveData<Unit>()

    val primaryLiveData: LiveData<String> = primaryChannel
    val secondaryLiveData: LiveData<String> = secondaryChannel
    val mergedLiveData: LiveData<Unit> = mediator

    protected val scope = JobHolder()
    protected val disposables get() = scope.disposables

    init {
        // Any value on either channel triggers the merged signal
        mediator.addSource(primaryLiveData) {
            // Because postValue hands the value to the main thread later, two emissions close
            // together may reach observers as one merged signal.
            mediator.postValue(Unit)
        }
        mediator.addSource(secondaryLiveData) {
            mediator.postValue(Unit)
        }
    }

    override fun onCleared() {
        super.onCleared()
        scope.cancelAll()
    }


}
