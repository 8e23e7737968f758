package app.usecase

import ad.Disposable
import cd.BiConsumer
import cd.Consumer
import j6.ApiException
import j6.NetworkException
import app.kpi2.Period
import o6.ComparisonPair
import o6.PeriodRange
import app.data.OfferRepository
import xc.Scheduler

/**
 * Loads a ComparisonPair for one period; callbacks run on the observe scheduler.
 */
class SalesSummaryLoader(private val salesRepository: OfferRepository,
                         private val subscribeOnScheduler: Scheduler,
                         private val observeOnScheduler: Scheduler
) {

    fun loadSummary(timePeriod: Period,
                    successConsumer: BiConsumer<Period, ComparisonPair>,
                    errorConsumer: Consumer<Any>,
                    connectionErrorConsumer: Consumer<Any>,
                    loadingConsumer: Consumer<Boolean>): Disposable {
        // Loading is reported before subscribing and cleared on both success and error.
        loadingConsumer.accept(true)
       // The period is converted to a PeriodRange before the query.
       return salesRepository.observeOffers(period = PeriodRange.of(timePeriod))
                .subscribeOn(subscribeOnScheduler)
                .observeOn(observeOnScheduler)
                .subscribe({ it ->
                    successConsumer.accept(timePeriod, it)
                    // Cleared after each success emission, not only the first.
                    loadingConsumer.accept(false)

                },
                        { throwable ->
                            when (throwable) {
                                is ApiException -> errorConsumer.accept(throwable.errorBody?.message)
                                is NetworkException -> errorConsumer.accept(throwable.message)
                                else -> connectionErrorConsumer.accept(throwable)
                            }
                            // ApiException passes its error body message, which may be null;
                            // unclassified throwables go to connectionErrorConsumer with the
                            // throwable itself.
                            loadingConsumer.accept(false)
                        })
    }

}
