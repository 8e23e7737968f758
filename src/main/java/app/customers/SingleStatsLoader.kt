/*
 * Loads a single Percent for the range from expiryStart to today through the repository's
 * observeExpired stream. The work runs on the subscribe scheduler and results are delivered on the
 * observe scheduler. Loading is set true before subscribing and false after each value or error.
 * Errors go to the message callback or the connection callback depending on their type.
 */
package app.customers

import app.data.ListingRepository
import app.kpi2.Percent
import period.DateHelper
import app.network.ApiException
import app.network.NetworkException

class SingleStatsLoader(
    private val customersRepository: ListingRepository,
    private val subscribeOnScheduler: io.reactivex.rxjava3.core.Scheduler,
    private val observeOnScheduler: io.reactivex.rxjava3.core.Scheduler
) {

    fun subscribeToStats(
        successConsumer: io.reactivex.rxjava3.functions.Consumer<Percent>,
        errorConsumer: (String?) -> Unit,
        connectionErrorConsumer: (Throwable) -> Unit,
        loadingConsumer: io.reactivex.rxjava3.functions.Consumer<Boolean>
    ): io.reactivex.rxjava3.disposables.Disposable {

        loadingConsumer.accept(true)

        val observable = (customersRepository.observeExpired(
            DateHelper.PeriodStart.expiryStart(),
            DateHelper.today()
        ) as io.reactivex.rxjava3.core.Observable<Percent>)

        return observable
            .subscribeOn(subscribeOnScheduler)
            .observeOn(observeOnScheduler)
            .subscribe(
                { customersStats ->
                    successConsumer.accept(customersStats)
                    loadingConsumer.accept(false)
                },
                { error ->
                    when (error) {
                        is ApiException -> errorConsumer(error.errorBody?.message)
                        is NetworkException -> errorConsumer(error.message)
                        else -> connectionErrorConsumer(error)
                    }
                    // On error, an ApiException yields its body's message, or null when it has no
                    // body. A NetworkException yields its own message, and anything else goes to
                    // the connection callback; loading is cleared afterwards.
                    loadingConsumer.accept(false)
                }
            )
    }

}
