/*
 * Base view model that gives subclasses a main dispatcher, an IO context, a JobHolder and an Rx
 * CompositeDisposable, and releases both the jobs and the subscriptions when cleared.
 */
package app.common.base

import concurrency.JobHolder
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.dispatch.DispatcherProvider

abstract class JobViewModel(dispatchers: DispatcherProvider) : ViewModel() {
    private val dispatcher = dispatchers.main()
    private val ioDispatcher = dispatchers.io()
    private val defaultDispatcher = dispatchers.default()
    private val loadingState = MutableLiveData<Unit>()
    protected val jobs = JobHolder()
    protected val disposables get() = jobs.disposables
    val mainDispatcher get() = dispatcher

    /** Where subclasses run their background (IO) work. */
    protected val backgroundContext get() = ioDispatcher

    /** Rx subscriptions of subclasses, disposed when the view model is cleared. */
    protected val compositeDisposable = io.reactivex.rxjava3.disposables.CompositeDisposable()

    override fun onCleared() {
        super.onCleared()
        jobs.cancelAll()
        // Once disposed, any disposable later added to this container is disposed at once, so late
        // subscriptions do not outlive the view model.
        compositeDisposable.dispose()
    }
}
