package app.customers

import app.data.ListingRepository
import app.kpi2.Percent
import dates.DateHelper
import errors.ApiException
import errors.NetworkException

/**
 * Same loading and error contract as PeriodStatsLoader, but for one expired-stats value.
 */
class SingleStatsLoader(
    private val customersRepository: ListingRepository,
    private val subscribeOnScheduler: xc.k_2,
    private val observeOnScheduler: xc.k_2
) {

    fun subscribeToStats(
        successConsumer: cd.e<Percent>,
        errorConsumer: cd.e<Any>,
        connectionErrorConsumer: cd.e<Any>,
        loadingConsumer: cd.e<Boolean>
    ): ad.b_2 {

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
