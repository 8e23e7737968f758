package app.customers

import app.data.ListingRepository
import app.kpi2.PeriodSeries
import period.DateHelper
import app.network.ApiException
import app.network.NetworkException

class PeriodStatsLoader(
    private val customersRepository: ListingRepository,
    private val subscribeOnScheduler: io.reactivex.rxjava3.core.Scheduler,
    private val observeOnScheduler: io.reactivex.rxjava3.core.Scheduler
) {

    /**
     * Loading is signalled true before subscribing and false after either success or error, so the
     * indicator never stays on after a terminal event.
     */
    fun subscribeToStats(
        successConsumer: io.reactivex.rxjava3.functions.Consumer<PeriodSeries>,
        errorConsumer: io.reactivex.rxjava3.functions.Consumer<Any>,
        connectionErrorConsumer: io.reactivex.rxjava3.functions.Consumer<Any>,
        loadingConsumer: io.reactivex.rxjava3.functions.Consumer<Boolean>
    ): io.reactivex.rxjava3.disposables.Disposable {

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
        val observable = io.reactivex.rxjava3.core.Observable.zip(daily, weekly, monthly, quarterly, yearly) {
            daily, weekly, monthly, quarterly, yearly ->
            PeriodSeries(
                dailyStats = daily,
                weeklyStats = weekly,
                monthlyStats = monthly,
                quarterlyStats = quarterly,
                yearlyStats = yearly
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
