/*
 * Loads today's, week-to-date, month-to-date, quarter-to-date and year-to-date series from the
 * repository and hands them to the caller together as one PeriodBreakdown. The five observables
 * are joined by combineLatest, run on the injected schedulers, and bracketed by loadingConsumer
 * calls.
 */
package app.customers

import app.data.ListingRepository
import app.kpi2.PeriodBreakdown
import app.network.ApiException
import app.network.NetworkException
import period.DateHelper
import app.kpi2.TitledValue
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Scheduler
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.functions.Consumer

class AllPeriodsStatsLoader(
    private val customersRepository: ListingRepository,
    private val subscribeOnScheduler: Scheduler,
    private val observeOnScheduler: Scheduler
) {

    fun subscribeToAllPeriods(
        successConsumer: Consumer<PeriodBreakdown>,
        errorConsumer: (String?) -> Unit,
        connectionErrorConsumer: (Throwable) -> Unit,
        loadingConsumer: Consumer<Boolean>
    ): Disposable {
        // Set on the caller's thread before any subscription exists, and cleared only inside the
        // subscribe callbacks, so disposing the returned Disposable before a callback means no
        // false call ever arrives.
        loadingConsumer.accept(true)
        
        val dailyStats = customersRepository.observeDrafts(
            DateHelper.today(),
            DateHelper.today()
        )
        
        val weeklyStats = customersRepository.observeDrafts(
            DateHelper.Boundaries.startOfWeek(),
            DateHelper.today()
        )
        
        val monthlyStats = customersRepository.observeDrafts(
            DateHelper.Boundaries.startOfMonth(),
            DateHelper.today()
        )
        
        val quarterlyStats = customersRepository.observeDrafts(
            DateHelper.Boundaries.startOfQuarter(),
            DateHelper.today()
        )
        
        val yearlyStats = customersRepository.observeDrafts(
            DateHelper.Boundaries.startOfYear(),
            DateHelper.today()
        )

        // combineLatest emits nothing until all five sources have emitted at least once, then
        // rebuilds the breakdown whenever any one of them emits again; the first error from any
        // source ends the whole stream.
        return Observable.combineLatest(
            dailyStats,
            weeklyStats,
            monthlyStats,
            quarterlyStats,
            yearlyStats
        ) { daily, weekly, monthly, quarterly, yearly ->
            PeriodBreakdown(
                daily = daily as List<TitledValue>,
                weekly = weekly as List<TitledValue>,
                monthly = monthly as List<TitledValue>,
                quarterly = quarterly as List<TitledValue>,
                yearly = yearly as List<TitledValue>
            )
        }
        .subscribeOn(subscribeOnScheduler)
        .observeOn(observeOnScheduler)
        .subscribe(
            { breakdown ->
                successConsumer.accept(breakdown)
                loadingConsumer.accept(false)
            },
            { error ->
                when (error) {
                    is ApiException -> errorConsumer(error.errorBody?.message)
                    is NetworkException -> errorConsumer(error.message)
                    else -> connectionErrorConsumer(error)
                }
                // Runs after the error is routed: an ApiException passes its error body message,
                // null when there is no body, a NetworkException passes its own message, and
                // anything else goes whole to connectionErrorConsumer.
                loadingConsumer.accept(false)
            }
        )
    }
}
