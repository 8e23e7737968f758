package affiliate.report

import app.data.ShipmentRepository
import app.kpi2.Period
import app.network.ApiException
import app.network.NetworkException
import app.stats.ComparisonPair
import app.stats.PeriodRange

/**
 * Runs one repository query per call, doing the work on subscribeScheduler and delivering results
 * and errors on observeScheduler.
 */
class AffiliateStatsLoader(
    private val repository: ShipmentRepository,
    private val subscribeScheduler: xc.k_2,
    private val observeScheduler: xc.k_2
) {

    fun loadStats(
        timePeriod: Period,
        successConsumer: cd.b_2<Period, ComparisonPair>,
        errorConsumer: cd.e<Any?>,
        connectionErrorConsumer: cd.e<Any?>,
        loadingConsumer: cd.e<Boolean>
    ): ad.b_2 {
        // Sent before subscribing, so the loading state is on before any result or error can
        // arrive.
        loadingConsumer.accept(true)
        return repository.observeTracking(PeriodRange.toRange(timePeriod))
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
                    // Any throwable that is neither an ApiException nor a NetworkException goes to
                    // the connection-error consumer.
                    connectionErrorConsumer.accept(throwable)
                }
                loadingConsumer.accept(false)
            })
    }
}
