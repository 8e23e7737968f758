/*
 * Subscribes to the repository's listings stream from the start of today to today and passes each
 * emitted Amount to the caller on the observe scheduler, with loadingConsumer set true before
 * subscribing and false after each amount or error.
 */
package app.customers

import app.data.ListingRepository
import app.kpi2.Amount
import app.network.ApiException
import app.network.NetworkException
import period.DateHelper
import io.reactivex.rxjava3.core.Scheduler
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.functions.Consumer

class AllPeriodsSummaryLoader(
    private val customersRepository: app.data.ListingRepository,
    private val subscribeOnScheduler: Scheduler,
    private val observeOnScheduler: Scheduler
) {

    fun subscribeToSummary(
        successConsumer: Consumer<Amount>,
        errorConsumer: (String?) -> Unit,
        connectionErrorConsumer: (Throwable) -> Unit,
        loadingConsumer: Consumer<Boolean>
    ): Disposable {
        loadingConsumer.accept(true)
        
        // subscribeOn sets where the repository subscription runs and observeOn where both
        // callbacks run; an ApiException reports its error body message, a NetworkException its
        // message, and any other error goes to connectionErrorConsumer.
        return (customersRepository.observeListings(
            DateHelper.Boundaries.startOfDay(),
            DateHelper.today()
        ) as io.reactivex.rxjava3.core.Observable<Amount>)
        .subscribeOn(subscribeOnScheduler)
        .observeOn(observeOnScheduler)
        .subscribe(
            { amount ->
                successConsumer.accept(amount)
                loadingConsumer.accept(false)
            },
            { error ->
                when (error) {
                    is ApiException -> errorConsumer(error.errorBody?.message)
                    is NetworkException -> errorConsumer(error.message)
                    else -> connectionErrorConsumer(error)
                }
                loadingConsumer.accept(false)
            }
        )
    }
}
