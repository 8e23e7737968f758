package affiliate.report

import app.data.ShipmentRepository
import app.kpi2.Period
import app.network.ApiException
import app.network.NetworkException
import app.stats.ComparisonPair
import app.stats.PeriodRange

/**
 * Same flow as the stats loader, but backed by observeShipment.
 */
class BrivoBexLoader(
    private val repository: ShipmentRepository,
    private val subscribeScheduler: xc.k_2,
    private val observeScheduler: xc.k_2
) {

    fun loadEarnings(
        timePeriod: Period,
        successConsumer: cd.b_2<Period, ComparisonPair>,
        errorConsumer: cd.e<Any?>,
        connectionErrorConsumer: cd.e<Any?>,
        loadingConsumer: cd.e<Boolean>
    ): ad.b_2 {
        // Sent before subscribing, so the loading state is on before any result or error can
        // arrive.
        loadingConsumer.accept(true)
        return repository.observeShipment(PeriodRange.toRange(timePeriod))
            .subscribeOn(subscribeScheduler)
            .observeOn(observeScheduler)
            .subscribe({ result ->
                successConsumer.a(timePeriod, result)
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
