/*
 * Loads subscription metrics due within the period built from a Granularity, paired for
 * comparison, and reports them through callbacks. Loading is switched on before subscribing and
 * off after each emission or error. Errors are split into API or network messages versus other
 * failures. The returned Disposable must be kept to cancel delivery.
 */
package app.subscriptions

import app.metrics.SubscriptionMetric
import io.reactivex.rxjava3.disposables.Disposable
import app.data.InvoiceRepository
import app.network.ApiException
import app.network.NetworkException
import app.kpi2.Granularity
import comparison.ComparisonPair
import app.period.PeriodRange
import io.reactivex.rxjava3.functions.Consumer
import io.reactivex.rxjava3.core.Scheduler

class SubscriptionListLoader(
    private val subscriptionRepository: InvoiceRepository,
    private val subscribeOnScheduler: Scheduler,
    private val observeOnScheduler: Scheduler
) {
    fun loadSubscriptions(
        timePeriod: Granularity,
        successConsumer: io.reactivex.rxjava3.functions.BiConsumer<Granularity, ComparisonPair<SubscriptionMetric>>,
        errorConsumer: (String?) -> Unit,
        connectionErrorConsumer: (Throwable) -> Unit,
        loadingConsumer: Consumer<Boolean>
    ): Disposable {
        loadingConsumer.accept(true)
        // PeriodRange.of turns the granularity into the range the repository queries. The stream
        // runs on subscribeOnScheduler, and callbacks arrive on observeOnScheduler.
        val observable = (subscriptionRepository.observeDueDates(PeriodRange.of(timePeriod)) as io.reactivex.rxjava3.core.Observable<ComparisonPair<SubscriptionMetric>>)
            .subscribeOn(subscribeOnScheduler)
            .observeOn(observeOnScheduler)

        // timePeriod is passed back with each pair, so a caller running several loads can tell
        // which granularity a result belongs to.
        val disposable = observable.subscribe(
            { comparisonPair ->
                successConsumer.accept(timePeriod, comparisonPair)
                loadingConsumer.accept(false)
            },
            { throwable: Throwable ->
                when (throwable) {
                    is ApiException -> errorConsumer(throwable.errorBody?.message)
                    is NetworkException -> errorConsumer(throwable.message)
                    else -> connectionErrorConsumer(throwable)
                }
                loadingConsumer.accept(false)
            })

        return disposable
    }
}
