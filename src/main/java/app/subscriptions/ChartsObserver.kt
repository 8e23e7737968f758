package app.subscriptions

import ad.b_2
import app.data.SessionSource
import app.errors.ApiException
import app.errors.NetworkException
import app.kpi2.YearlyRevenue
import cd.e
import xc.k_2

/**
 * Session-backed chart data is subscribed on one scheduler and observed on the other.
 */
class ChartsObserver(
    private val chartsRepository: SessionSource,
    private val subscribeOnScheduler: k_2,
    private val observeOnScheduler: k_2
) {

    fun subscribeCharts(
        successConsumer: e<YearlyRevenue>,
        errorConsumer: e<String?>,
        loadingConsumer: e<Boolean>,
        connectionErrorConsumer: e<Throwable>
    ): b_2 {
        // Set before the stream starts, so an immediate error still finds loading already true and
        // then clears it.
        loadingConsumer.accept(true)

        return chartsRepository
            .observeSession()
            .k(subscribeOnScheduler)
            .g(observeOnScheduler)
            .i(
                {
                    successConsumer.accept(it)
                    loadingConsumer.accept(false)
                },
                {
                    // Same routing as the transactions observer: ApiException passes the error
                    // body's message, NetworkException its own message, anything else the
                    // throwable.
                    when(it){
                        is ApiException -> errorConsumer.accept(it.errorBody?.message)
                        is NetworkException -> errorConsumer.accept(it.message)
                        else -> connectionErrorConsumer.accept(it)
                    }
                    loadingConsumer.accept(false)
                }
            )
    }
}
