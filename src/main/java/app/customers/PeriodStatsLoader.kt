/*
 * Loads five date-range results from the listing repository and combines them into one
 * PeriodSeries delivered through callbacks. The five ranges are today alone, and the start of the
 * week, month, quarter and year, each up to today. Work runs on the subscribe scheduler and
 * results arrive on the observe scheduler. The loading callback is set true before subscribing and
 * false after each success or error. Errors are sorted into API, network and other kinds.
 */
package app.customers

import app.data.ListingRepository
import app.kpi2.PeriodSeries
import app.kpi2.DatedAmount
import period.DateHelper
import app.network.ApiException
import app.network.NetworkException

class PeriodStatsLoader(
    private val customersRepository: ListingRepository,
    private val subscribeOnScheduler: io.reactivex.rxjava3.core.Scheduler,
    private val observeOnScheduler: io.reactivex.rxjava3.core.Scheduler
) {

    fun subscribeToStats(
        successConsumer: io.reactivex.rxjava3.functions.Consumer<PeriodSeries>,
        errorConsumer: (String?) -> Unit,
        connectionErrorConsumer: (Throwable) -> Unit,
        loadingConsumer: io.reactivex.rxjava3.functions.Consumer<Boolean>
    ): io.reactivex.rxjava3.disposables.Disposable {

        // Runs synchronously on the caller's thread before any subscription, so the loading state
        // is set even if the result arrives immediately.
        loadingConsumer.accept(true)

        // Start and end are both today, so this range covers a single day.
        val daily = customersRepository.observePending(
            DateHelper.today(),
            DateHelper.today()
        )
        val weekly = customersRepository.observePending(
            DateHelper.PeriodStart.startOfWeek(),
            DateHelper.today()
        )
        val monthly = customersRepository.observePending(
            DateHelper.PeriodStart.startOfMonth(),
            DateHelper.today()
        )
        val quarterly = customersRepository.observePending(
            DateHelper.PeriodStart.startOfQuarter(),
            DateHelper.today()
        )
        val yearly = customersRepository.observePending(
            DateHelper.PeriodStart.startOfYear(),
            DateHelper.today()
        )
        // Combines the five period results into one series
        val observable = io.reactivex.rxjava3.core.Observable.zip(daily, weekly, monthly, quarterly, yearly) {
            // Zip emits only after all five sources have each emitted. An error from any one of
            // them ends the whole stream in the error callback. Each value is cast unchecked to a
            // list of DatedAmount.
            daily, weekly, monthly, quarterly, yearly ->
            PeriodSeries(
                daily = daily as List<DatedAmount>,
                weekly = weekly as List<DatedAmount>,
                monthly = monthly as List<DatedAmount>,
                quarterly = quarterly as List<DatedAmount>,
                yearly = yearly as List<DatedAmount>
            )
        }
            .subscribeOn(subscribeOnScheduler)
            .observeOn(observeOnScheduler)

        return observable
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
                    // Runs after whichever error callback fired, so the loading state is cleared
                    // on every failure path.
                    loadingConsumer.accept(false)
                }
            )
    }

}
