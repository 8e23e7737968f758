/*
 * Subscribes to the repository's contact stream, reads its items as payout metrics and sends each
 * outcome to the caller's callbacks. The loading callback gets true before subscribing. It gets
 * false after each delivered value or after the error. The returned Disposable lets the caller
 * cancel the stream.
 */
package app.payouts

import app.data.ContactRepository
import app.kpi2.PayoutMetric
import app.network.ApiException
import app.network.NetworkException
import io.reactivex.rxjava3.core.Scheduler
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.functions.Consumer

class PayoutsLoader(private val payoutsRepository: ContactRepository, private val subscribeOnScheduler: Scheduler, private val observeOnScheduler: Scheduler) {
    fun loadPayouts(successConsumer: Consumer<PayoutMetric>, errorConsumer: (String?) -> Unit, connectionErrorConsumer: (Throwable) -> Unit, loadingConsumer: Consumer<Boolean>) :Disposable
    {
        loadingConsumer.accept(true)

       // The stream subscribes on the first scheduler, and its callbacks run on the second.
       return (payoutsRepository.observeContacts() as io.reactivex.rxjava3.core.Observable<PayoutMetric>)
            .subscribeOn(subscribeOnScheduler)
            .observeOn(observeOnScheduler)
            .subscribe(
                {
                    successConsumer.accept(it)
                    loadingConsumer.accept(false)
                }
            ) {
                // API and network errors pass their message on; any other error goes as is to the connection error consumer
                when (it) {
                    is ApiException -> errorConsumer(it.errorBody()?.message)
                    is NetworkException -> errorConsumer(it.message)
                    else -> connectionErrorConsumer(it)
                }
                // This runs after every error branch, so loading clears whichever consumer handled
                // the error.
                loadingConsumer.accept(false)
            }
    }
}
