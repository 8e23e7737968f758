/*
 * Loads the customer count from the start of today to now, as given by DateHelper, and reports it
 * through callbacks. The repository stream is subscribed on one scheduler and observed on another.
 * The returned Disposable is the caller's handle to stop delivery.
 */
package app.subscriptions

import io.reactivex.rxjava3.disposables.Disposable
import app.data.ListingRepository
import period.DateHelper
import app.network.ApiException
import app.network.NetworkException
import app.kpi2.CountValue
import io.reactivex.rxjava3.functions.Consumer
import io.reactivex.rxjava3.core.Scheduler

class CustomersLoader(
    private val customersRepository: ListingRepository,
    private val subscribeOnScheduler: Scheduler,
    private val observeOnScheduler: Scheduler
) {
    fun loadCustomers(
        successConsumer: Consumer<CountValue>,
        errorConsumer: (String?) -> Unit,
        connectionErrorConsumer: (Throwable) -> Unit,
        loadingConsumer: Consumer<Boolean>
    ): Disposable {
        // Called synchronously on the caller's thread before subscribing, so the loading state is
        // on before any result arrives.
        loadingConsumer.accept(true)
        val observable = (customersRepository.observeRecent(
                DateHelper.Day.start(),
                DateHelper.now()
            ) as io.reactivex.rxjava3.core.Observable<CountValue>)
            .subscribeOn(subscribeOnScheduler)
            .observeOn(observeOnScheduler)

        val disposable = observable.subscribe(
            { countValue: CountValue ->
                successConsumer.accept(countValue)
                // Runs for every emission, so each new emission turns loading off again. If the
                // stream completes without emitting, loading stays on.
                loadingConsumer.accept(false)
            },
            { throwable: Throwable ->
                when (throwable) {
                    is ApiException -> errorConsumer(throwable.errorBody?.message)
                    is NetworkException -> errorConsumer(throwable.message)
                    else -> connectionErrorConsumer(throwable)
                }
                loadingConsumer.accept(false)
            })

        return disposable
    }
}
