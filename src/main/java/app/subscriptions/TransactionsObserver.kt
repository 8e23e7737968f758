/*
 * Subscribes to the upload source's stream as revenue and reports each result through caller
 * callbacks. The loading flag goes true before subscribing and false after each value or error.
 * Errors are split three ways: API errors give their body message, network errors give their own
 * message, and the rest go to the connection error consumer.
 */
package app.subscriptions

import io.reactivex.rxjava3.disposables.Disposable
import app.data.UploadSource
import app.network.ApiException
import app.network.NetworkException
import app.kpi2.Revenue
import io.reactivex.rxjava3.functions.Consumer
import io.reactivex.rxjava3.core.Scheduler

class TransactionsObserver(
    private val transactionsRepository: UploadSource,
    private val subscribeOnScheduler: Scheduler,
    private val observeOnScheduler: Scheduler
) {

    fun subscribeTransactions(
        successConsumer: Consumer<Revenue>,
        errorConsumer: (String?) -> Unit,
        loadingConsumer: Consumer<Boolean>,
        connectionErrorConsumer: Consumer<Throwable>
    ): Disposable {
        loadingConsumer.accept(true)

        // Subscription work runs on the first scheduler and callbacks on the second; disposing the
        // returned handle ends delivery.
        return (transactionsRepository
            .observeUploads() as io.reactivex.rxjava3.core.Observable<Revenue>)
            .subscribeOn(subscribeOnScheduler)
            .observeOn(observeOnScheduler)
            .subscribe(
                {
                    successConsumer.accept(it)
                    loadingConsumer.accept(false)
                },
                {
                    // The error body's message may be null, so the error callback accepts null.
                    when(it){
                        is ApiException -> errorConsumer(it.errorBody?.message)
                        is NetworkException -> errorConsumer(it.message)
                        else -> connectionErrorConsumer.accept(it)
                    }
                    loadingConsumer.accept(false)
                }
            )
    }
}
