package app.customers

import app.data.ListingRepository
import app.kpi2.Percent
import period.DateHelper
import app.network.ApiException
import app.network.NetworkException

/**
 * Same loading and error contract as PeriodStatsLoader, but for one expired-stats value.
 */
class SingleStatsLoader(
    private val customersRepository: ListingRepository,
    private val subscribeOnScheduler: io.reactivex.rxjava3.core.Scheduler,
    private val observeOnScheduler: io.reactivex.rxjava3.core.Scheduler
) {

    fun subscribeToStats(
        successConsumer: io.reactivex.rxjava3.functions.Consumer<Percent>,
        errorConsumer: io.reactivex.rxjava3.functions.Consumer<Any>,
        connectionErrorConsumer: io.reactivex.rxjava3.functions.Consumer<Any>,
        loadingConsumer: io.reactivex.rxjava3.functions.Consumer<Boolean>
    ): io.reactivex.rxjava3.disposables.Disposable {

        loadingConsumer.accept(true)

        // The range runs from expiryStart to today, so the result always ends at the current day.
        val observable = customersRepository.observeExpired(
            from = DateHelper.PeriodStart.expiryStart(),
            to = DateHelper.today()
        )

        return observable
            .k(subscribeOnScheduler)
            .g(observeOnScheduler)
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
