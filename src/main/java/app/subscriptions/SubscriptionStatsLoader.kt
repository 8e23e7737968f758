/*
 * Loads subscription invoice metrics between the current moment and the end of the period named by
 * a Granularity, and reports them through callbacks. It picks the end date, wraps both dates in a
 * DateRange, subscribes to the repository on one scheduler and delivers on another. Loading goes
 * on before the request and off after each result or error.
 */
package app.subscriptions

import app.metrics.SubscriptionMetric
import io.reactivex.rxjava3.disposables.Disposable
import app.data.InvoiceRepository
import period.DateHelper
import app.network.ApiException
import app.network.NetworkException
import app.kpi2.Granularity
import comparison.ComparisonPair
import app.period.DateRange
import io.reactivex.rxjava3.functions.Consumer
import io.reactivex.rxjava3.core.Scheduler

class SubscriptionStatsLoader(
    private val subscriptionRepository: InvoiceRepository,
    private val subscribeOnScheduler: Scheduler,
    private val observeOnScheduler: Scheduler
) {
    fun loadStats(
        timePeriod: Granularity,
        successConsumer: io.reactivex.rxjava3.functions.BiConsumer<Granularity, ComparisonPair<SubscriptionMetric>>,
        errorConsumer: (String?) -> Unit,
        connectionErrorConsumer: (Throwable) -> Unit,
        loadingConsumer: Consumer<Boolean>
    ): Disposable {
        loadingConsumer.accept(true)
        val date = DateHelper.now()
        // The when has no else, so every Granularity value needs a branch, and a new value won't
        // compile until one is added here. For WEEKLY, the range runs from now to
        // DateHelper.Period.weekEnd().
        val comparisonDate = when (timePeriod) {
            Granularity.DAILY -> DateHelper.Day.end()
            Granularity.WEEKLY -> DateHelper.Period.weekEnd()
            Granularity.MONTHLY -> DateHelper.Period.monthEnd()
            Granularity.QUARTERLY -> DateHelper.Period.quarterEnd()
            Granularity.YEARLY -> DateHelper.Period.yearEnd()
        }

        val dateRange = DateRange(date = date, comparisonDate = comparisonDate)

        val observable = (subscriptionRepository.observeInvoices(dateRange) as io.reactivex.rxjava3.core.Observable<ComparisonPair<SubscriptionMetric>>)
            .subscribeOn(subscribeOnScheduler)
            .observeOn(observeOnScheduler)

        val disposable = observable.subscribe(
            { comparisonPair: ComparisonPair<SubscriptionMetric> ->
                successConsumer.accept(timePeriod, comparisonPair)
                loadingConsumer.accept(false)
            },
            { throwable: Throwable ->
                when (throwable) {
                    is ApiException -> errorConsumer(throwable.errorBody?.message)
                    is NetworkException -> errorConsumer(throwable.message)
                    else -> connectionErrorConsumer(throwable)
                }
                // Reached after the error callbacks. An ApiException passes its body's message,
                // possibly null; a NetworkException passes its own message; any other throwable
                // goes to connectionErrorConsumer.
                loadingConsumer.accept(false)
            })

        return disposable
    }
}
