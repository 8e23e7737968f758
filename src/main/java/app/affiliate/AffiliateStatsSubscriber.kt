/*
 * Subscribes to the repository's totals stream for one time period and reports through callbacks.
 * Loading goes true before subscribing. Each emission goes to the success consumer with its
 * period, followed by loading false. API and network errors pass a message to errorConsumer, and
 * any other throwable goes to connectionErrorConsumer. Loading is reset in every error branch, and
 * the Disposable lets the caller stop delivery.
 */
package app.affiliate

import app.data.CartRepository
import app.kpi2.Granularity
import app.network.ApiException
import app.network.NetworkException
import comparison.ComparisonPair
import app.period.PeriodRange
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.functions.BiConsumer
import io.reactivex.rxjava3.functions.Consumer
import io.reactivex.rxjava3.core.Scheduler

class AffiliateStatsSubscriber(
    private val subscribeOnScheduler: Scheduler,
    private val observeOnScheduler: Scheduler,
    private val affiliatePerformanceRepository: CartRepository
) {

    fun subscribeToStats(
        timePeriod: Granularity,
        successConsumer: BiConsumer<in Granularity, in ComparisonPair<*>>,
        errorConsumer: (String?) -> Unit,
        connectionErrorConsumer: Consumer<in Throwable>,
        loadingConsumer: Consumer<in Boolean>
    ): Disposable {
        loadingConsumer.accept(true)
        // Work is subscribed on subscribeOnScheduler, and results are handled on
        // observeOnScheduler.
        return (affiliatePerformanceRepository.observeTotals(
            PeriodRange.of(timePeriod)
        ) as io.reactivex.rxjava3.core.Observable<ComparisonPair<*>>)
            .subscribeOn(subscribeOnScheduler)
            .observeOn(observeOnScheduler)
            .subscribe({
                successConsumer.accept(timePeriod, it)
                loadingConsumer.accept(false)
            }, {
                when (it) {
                    is ApiException -> {
                        // The message comes from the error body and is null when there is no body.
                        errorConsumer(it.errorBody?.message)
                    }
                    is NetworkException -> {
                        errorConsumer(it.message)
                    }
                    else -> {
                        connectionErrorConsumer.accept(it)
                    }
                }
                loadingConsumer.accept(false)
            })
    }
}
