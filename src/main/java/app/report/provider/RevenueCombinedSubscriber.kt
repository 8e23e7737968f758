package app.report.provider

import io.reactivex.rxjava3.disposables.Disposable
import app.data.ReviewRepository
import app.kpi2.Revenue
import app.kpi2.RevenueSummary
import io.reactivex.rxjava3.functions.Consumer
import app.network.ApiException
import app.network.NetworkException
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Scheduler

class RevenueCombinedSubscriber(
    private val revenuesRepository: ReviewRepository,
    private val subscribeOnScheduler: Scheduler,
    private val observeOnScheduler: Scheduler
) {
    /**
     * Combines the three zipped items in argument order as daily, monthly and yearly.
     */
    private object PeriodRevenueCombiner {
        fun combine(daily: Revenue, monthly: Revenue, yearly: Revenue): RevenueSummary {
            return RevenueSummary(daily, monthly, yearly)
        }
    }

    /**
     * Zips the daily, monthly and yearly revenues from [revenuesRepository] into a [RevenueSummary],
     * subscribing on [subscribeOnScheduler] and observing on [observeOnScheduler].
     *
     * Delivers the summary to [onSuccess], API errors to [onError]
     * and any other failure to [onNetworkFailure].
     * [setProgress] receives true before subscribing and false once a result or an error arrives.
     */
    fun subscribe(
        onSuccess: Consumer<Any?>,
        onError: Consumer<Any?>,
        onNetworkFailure: Consumer<Any?>,
        setProgress: Consumer<Any?>
    ): Disposable {
        setProgress.accept(true)

        // The replies, ratings and reviews streams fill the daily, monthly and yearly slots in
        // that order; swapping them swaps the periods.
        return Observable.zip(
            revenuesRepository.observeReplies(),
            revenuesRepository.observeRatings(),
            revenuesRepository.observeReviews(),
            PeriodRevenueCombiner::combine
        ).subscribeOn(subscribeOnScheduler).observeOn(observeOnScheduler)
            .subscribe({
                // The whole RevenueSummary is passed on; onSuccess must accept Any?.
                onSuccess.accept(it)
                setProgress.accept(false)
            }, {
                when (it) {
                    is ApiException -> onError.accept(it.error?.message)
                    is NetworkException -> onError.accept(it.message)
                    else -> onNetworkFailure.accept(it)
                }

                setProgress.accept(false)
            })
    }
}
