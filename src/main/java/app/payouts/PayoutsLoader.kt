package app.payouts

import app.data.ContactRepository
import app.kpi2.PayoutMetric
import app.network.ApiException
import app.network.NetworkException
import io.reactivex.rxjava3.core.Scheduler
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.functions.Consumer

class PayoutsLoader(private val payoutsRepository: ContactRepository, private val subscribeOnScheduler: Scheduler, private val observeOnScheduler: Scheduler) {
    fun loadPayouts(successConsumer: Consumer<PayoutMetric>, errorConsumer: Consumer<String>, connectionErrorConsumer: Consumer<String>, loadingConsumer: Consumer<Boolean>) :Disposable
    {
        // Loading is raised on the calling thread before subscribing, and lowered on both the
        // success and the error path after the result consumer runs.
        loadingConsumer.accept(true)

       return payoutsRepository.observeContacts()
            .subscribeOn(subscribeOnScheduler)
            .observeOn(observeOnScheduler)
            .subscribe(
                {
                    successConsumer.accept(it)
                    // This runs for every emission, so loading is lowered again after each one.
                    loadingConsumer.accept(false)
                }
            ) {
                // API and network errors pass their message on; any other error goes as is to the connection error consumer
                val error = when (it) {
                    is ApiException -> Pair(errorConsumer, it.errorBody()?.message)
                    is NetworkException -> Pair(errorConsumer, it.message)
                    else -> Pair(connectionErrorConsumer, it)
                }
                // The pair holds consumers of different types, so the chosen consumer is cast to
                // take whatever its branch selected.
                @Suppress("UNCHECKED_CAST")
                (error.first as Consumer<Any?>).accept(error.second)
                loadingConsumer.accept(false)
            }
    }
}
