package app.subscriptions

import ad.b_2
import app.data.InvoiceRepository
import app.dates.DateHelper
import app.errors.ApiException
import app.errors.NetworkException
import app.kpi2.Granularity
import app.stats.ComparisonPair
import app.stats.DateRange
import cd.e
import xc.k_2

class SubscriptionStatsLoader(
    private val subscriptionRepository: InvoiceRepository,
    private val subscribeOnScheduler: k_2,
    private val observeOnScheduler: k_2
) {
    fun loadStats(
        timePeriod: Granularity,
        successConsumer: cd.b_2<Granularity, ComparisonPair?>,
        errorConsumer: e<Any?>,
        connectionErrorConsumer: e<Any?>,
        loadingConsumer: e<Boolean>
    ): b_2 {
        loadingConsumer.accept(true)
        val date = DateHelper.now()
        // The exhaustive when makes every new Granularity value need its own period end here.
        val comparisonDate = when (timePeriod) {
            Granularity.DAILY -> DateHelper.Day.end()
            Granularity.WEEKLY -> DateHelper.Period.weekEnd()
            Granularity.MONTHLY -> DateHelper.Period.monthEnd()
            Granularity.QUARTERLY -> DateHelper.Period.quarterEnd()
            Granularity.YEARLY -> DateHelper.Period.yearEnd()
        }

        // Compares the range from now to the end of the chosen period.
        val dateRange = DateRange(date = date, comparisonDate = comparisonDate)

        val observable = subscriptionRepository.observeInvoices(dateRange)
            .k(subscribeOnScheduler)
            .g(observeOnScheduler)

        // The disposable must be kept and disposed by the caller. Success passes timePeriod back
        // so the result can be matched to its request.
        val disposable = observable.i(
            { comparisonPair: ComparisonPair? ->
                successConsumer.a(timePeriod, comparisonPair)
                loadingConsumer.accept(false)
            },
            { throwable: Throwable ->
                when (throwable) {
                    is ApiException -> errorConsumer.accept(throwable.errorBody?.message)
                    is NetworkException -> errorConsumer.accept(throwable.message)
                    else -> connectionErrorConsumer.accept(throwable)
                }
                // Loading ends on both success and error, after the consumer has run.
                loadingConsumer.accept(false)
            })

        return disposable
    }
}
