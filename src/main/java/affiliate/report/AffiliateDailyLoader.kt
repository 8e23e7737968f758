package affiliate.report

import app.data.ShipmentRepository
import app.kpi2.AffiliateListState
import app.kpi2.Period
import app.network.ApiException
import app.network.NetworkException
import app.util.DateHelper

class AffiliateDailyLoader(
    private val repository: ShipmentRepository,
    private val subscribeScheduler: xc.k_2,
    private val observeScheduler: xc.k_2
) {

    /**
     * Unlike the other loaders, this one queries with a start and end date and wraps the list in
     * AffiliateListState.
     */
    fun loadDaily(
        timePeriod: Period,
        successConsumer: cd.b_2<Period, AffiliateListState>,
        errorConsumer: cd.e<Any?>,
        connectionErrorConsumer: cd.e<Any?>,
        loadingConsumer: cd.e<Boolean>
    ): ad.b_2 {
        loadingConsumer.accept(true)
        // The period is split into separate start and end dates here, rather than passed as a
        // PeriodRange.
        val (startDate, endDate) = DateHelper.toDates(timePeriod)
        return repository.observeDeliveries(startDate, endDate)
            .map { affiliates -> timePeriod to AffiliateListState(affiliates) }
            .subscribeOn(subscribeScheduler)
            .observeOn(observeScheduler)
            .subscribe({ (period, affiliateState) ->
                successConsumer.a(period, affiliateState)
                loadingConsumer.accept(false)
            }, { throwable ->
                if (throwable is ApiException) {
                    // The API error text comes from the parsed error body, and this passes null
                    // when there is no body.
                    errorConsumer.accept(throwable.errorBody?.message)
                } else if (throwable is NetworkException) {
                    errorConsumer.accept(throwable.message)
                } else {
                    connectionErrorConsumer.accept(throwable)
                }
                // Runs after every kind of error, so the loading state is always switched off once
                // the stream fails.
                loadingConsumer.accept(false)
            })
    }
}
