package app.usecase

import app.data.OfferRepository
import app.error.ApiException
import app.error.NetworkException
import app.kpi2.Granularity
import app.period.ComparisonPair
import app.period.PeriodRange

class SalesChartLoader(
    private val salesRepository: OfferRepository,
    private val subscribeOnScheduler: xc.k_2,
    private val observeOnScheduler: xc.k_2,
) {

    fun loadChart(
        timePeriod: Granularity,
        successConsumer: cd.b_2<Granularity, ComparisonPair>,
        errorConsumer: cd.e<in String?>,
        connectionErrorConsumer: cd.e<in Throwable>,
        loadingConsumer: cd.e<Boolean?>
    ): ad.b_2 {
        // Loading is switched on before subscribing, and both the success callback and the error
        // callback switch it off again.
        loadingConsumer.accept(true)

        return salesRepository.observeCounterOffers(PeriodRange.from(timePeriod))
            .k(subscribeOnScheduler)
            .g(observeOnScheduler)
            .i(
                { result ->
                    successConsumer.a(timePeriod, result)
                    loadingConsumer.accept(false)
                },
                { throwable ->
                    // Any other failure is handed over as the throwable itself
                    when (throwable) {
                        is ApiException -> errorConsumer.accept(throwable.errorBody?.message)
                        is NetworkException -> errorConsumer.accept(throwable.message)
                        else -> connectionErrorConsumer.accept(throwable)
                    }
                    loadingConsumer.accept(false)
                }
            )
    }
}
