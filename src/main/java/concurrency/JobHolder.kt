package concurrency

import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.disposables.Disposable
import kotlinx.coroutines.Job

/** The coroutine jobs and Rx subscriptions a view model owns; [cancelAll] ends them all. */
class JobHolder {
    private val jobs = mutableSetOf<Job>()
    /** The Rx part; cleared by [cancelAll]. */
    val disposables = CompositeDisposable()

    @Synchronized
    fun add(job: Job): Job {
        jobs += job
        // Drops finished jobs, under the same lock as the @Synchronized methods.
        job.invokeOnCompletion { synchronized(this) { jobs -= job } }
        return job
    }

    fun add(disposable: Disposable): Boolean = disposables.add(disposable)

    @Synchronized
    fun cancelAll() {
        // Copied first: cancel can run the completion handler at once, and that handler removes
        // from jobs during the loop.
        jobs.toList().forEach { it.cancel() }
        jobs.clear()
        // clear, not dispose: the composite still accepts new subscriptions afterwards.
        disposables.clear()
    }
}
