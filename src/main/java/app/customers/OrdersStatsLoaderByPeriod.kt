/*
 * Turns a Period into a PeriodRange, subscribes to the repository's observeListing stream for that
 * range, and forwards each ComparisonPair to successConsumer on the observe scheduler.
 * loadingConsumer is set true before subscribing and false after each emission or error, and the
 * returned Disposable is how the caller stops delivery.
 */
package app.customers

import app.data.ListingRepository
import app.kpi2.Period
import app.network.ApiException
import app.network.NetworkException
import app.period.PeriodRange
import comparison.ComparisonPair
import io.reactivex.rxjava3.core.Scheduler
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.functions.Consumer

class OrdersStatsLoaderByPeriod(
    private val customersRepository: app.data.ListingRepository,
    private val subscribeOnScheduler: Scheduler,
    private val observeOnScheduler: Scheduler
) {

    fun subscribeByPeriod(
        timePeriod: Period,
        successConsumer: Consumer<ComparisonPair<*>>,
        errorConsumer: (String?) -> Unit,
        connectionErrorConsumer: (Throwable) -> Unit,
        loadingConsumer: Consumer<Boolean>
    ): Disposable {
        loadingConsumer.accept(true)
        
        return (customersRepository.observeListing(PeriodRange.of(timePeriod)) as io.reactivex.rxjava3.core.Observable<ComparisonPair<*>>)
            .subscribeOn(subscribeOnScheduler)
            .observeOn(observeOnScheduler)
            .subscribe(
                { comparison ->
                    successConsumer.accept(comparison)
                    // Cleared after every emission, not only the first, so later emissions leave
                    // it false.
                    loadingConsumer.accept(false)
                },
                { error ->
                    when (error) {
                        is ApiException -> errorConsumer(error.errorBody?.message)
                        is NetworkException -> errorConsumer(error.message)
                        else -> connectionErrorConsumer(error)
                    }
                    // Error text comes from the ApiException body, null if absent, or from the
                    // NetworkException message; other throwables reach connectionErrorConsumer
                    // unchanged.
                    loadingConsumer.accept(false)
                }
            )
    }
}
