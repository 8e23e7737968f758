/*
 * Subscribes to the session source's stream as yearly revenue and routes each outcome to caller
 * callbacks. Values go to the success consumer, API and network failures go to the string error
 * callback, and any other error goes to the connection error consumer. The loading flag is set
 * true before subscribing and false after every value or error.
 */
package app.subscriptions

import io.reactivex.rxjava3.disposables.Disposable
import app.data.SessionSource
import app.network.ApiException
import app.network.NetworkException
import app.kpi2.YearlyRevenue
import io.reactivex.rxjava3.functions.Consumer
import io.reactivex.rxjava3.core.Scheduler

class ChartsObserver(
    private val chartsRepository: SessionSource,
    private val subscribeOnScheduler: Scheduler,
    private val observeOnScheduler: Scheduler
) {

    fun subscribeCharts(
        successConsumer: Consumer<YearlyRevenue>,
        errorConsumer: (String?) -> Unit,
        loadingConsumer: Consumer<Boolean>,
        connectionErrorConsumer: Consumer<Throwable>
    ): Disposable {
        loadingConsumer.accept(true)

        // Work is subscribed on the first scheduler and callbacks run on the second; the caller
        // disposes the returned handle to stop updates.
        return (chartsRepository
            .observeSession() as io.reactivex.rxjava3.core.Observable<YearlyRevenue>)
            .subscribeOn(subscribeOnScheduler)
            .observeOn(observeOnScheduler)
            .subscribe(
                {
                    successConsumer.accept(it)
                    loadingConsumer.accept(false)
                },
                {
                    // API errors pass the error body's message, which is null when the body is
                    // absent.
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
