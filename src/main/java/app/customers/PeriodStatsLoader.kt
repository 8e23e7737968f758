package app.customers

import app.data.ListingRepository
import app.kpi2.PeriodSeries
import dates.DateHelper
import errors.ApiException
import errors.NetworkException

class PeriodStatsLoader(
    private val customersRepository: ListingRepository,
    private val subscribeOnScheduler: xc.k_2,
    private val observeOnScheduler: xc.k_2
) {

    /**
     * Loading is signalled true before subscribing and false after either success or error, so the
     * indicator never stays on after a terminal event.
     */
    fun subscribeToStats(
        successConsumer: cd.e<PeriodSeries>,
        errorConsumer: cd.e<Any>,
        connectionErrorConsumer: cd.e<Any>,
        loadingConsumer: cd.e<Boolean>
    ): ad.b_2 {

        loadingConsumer.accept(true)

        // Each period runs from its start date up to today, so every series covers the current
        // partial period.
        val daily = customersRepository.observePending(
            from = DateHelper.today(),
            to = DateHelper.today()
        )
        val weekly = customersRepository.observePending(
            from = DateHelper.PeriodStart.startOfWeek(),
            to = DateHelper.today()
        )
        val monthly = customersRepository.observePending(
            from = DateHelper.PeriodStart.startOfMonth(),
            to = DateHelper.today()
        )
        val quarterly = customersRepository.observePending(
            from = DateHelper.PeriodStart.startOfQuarter(),
            to = DateHelper.today()
        )
        val yearly = customersRepository.observePending(
            from = DateHelper.PeriodStart.startOfYear(),
            to = DateHelper.today()
        )
        // Combines the five period results into one series
        val observable = xc.l_2.n(daily, weekly, monthly, quarterly, yearly) {
            daily, weekly, monthly, quarterly, yearly ->
            PeriodSeries(
                dailyStats = daily,
                weeklyStats = weekly,
                monthlyStats = monthly,
                quarterlyStats = quarterly,
                yearlyStats = yearly
            )
        }
            .k(subscribeOnScheduler)
            .g(observeOnScheduler)

        return observable
            .i(
                { customersStats ->
                    successConsumer.accept(customersStats)
                    loadingConsumer.accept(false)
                },
                { error ->
                    val (consumer, message) = when (error) {
                        is ApiException -> errorConsumer to (error
                            .errorBody?.message)
                        is NetworkException -> errorConsumer to error.message
                        else -> connectionErrorConsumer to error
                    }
                    consumer.accept(message)
                    loadingConsumer.accept(false)
                }
            )
    }

}
