/*
 * Adapts the subscription page's Rx-callback loaders to Kotlin lambdas, and exposes read-only
 * views of the page's period, period caches and metric values. Each load function wraps its four
 * lambdas in a MetricCallbacks, whose fields turn them into the BiConsumer and Consumer forms the
 * loaders take. It then calls the loader's member overload and returns that call's Disposable to
 * the caller. The Shop subscribers receive the whole Period, whereas SubscriptionStatsLoader and
 * SubscriptionListLoader receive only its granularity.
 */
package app.analytics.subscriptions

import androidx.lifecycle.LiveData
import app.billing.PeriodCache
import app.kpi2.Granularity
import app.kpi2.Period
import app.metrics.ChurnMetric
import app.metrics.SubscriptionMetric
import app.network.ApiException
import app.network.NetworkException
import app.shop.usecase.ShopAverageOrderValueSubscriber
import app.shop.usecase.ShopPageViewsSubscriber
import app.shop.usecase.ShopPerformanceRatesSubscriber
import app.shop.usecase.ShopSalesProductsSubscriber
import app.subscriptions.SubscriptionListLoader
import app.subscriptions.SubscriptionStatsLoader
import comparison.ComparisonPair
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.functions.BiConsumer
import io.reactivex.rxjava3.functions.Consumer
import performance.model.RevenueMetric

/** The period the page's selector shows, as the page observes it. */
val SubscriptionPageViewModel.period: LiveData<Granularity> get() = periodSelection

/** The value cached for [period], or null when there is none. */
fun <T> PeriodCache<T>.getItem(period: Period): T? = this[period]

/** The subscription count, as the performance views take it. */
val SubscriptionMetric.value: Double get() = count.toDouble()

/** The churn rate, in percent. */
val ChurnMetric.rate: Double get() = churnRate

/**
 * Callbacks of one metric load: [onUpdate] gets the granularity loaded and its values,
 * [onSuccess] the message of an API or network error, [onError] any other failure and
 * [onLoading] the loading state.
 */
private class MetricCallbacks<T>(
    private val onUpdate: (Granularity?, ComparisonPair<T>?) -> Unit,
    private val onSuccess: (String?) -> Unit,
    private val onError: (Throwable) -> Unit,
    private val onLoading: (Boolean) -> Unit
) {
    /**
     * update reports period.granularity, not the Period, and casts the star-projected pair to
     * ComparisonPair<T> unchecked. Because of erasure, a pair of another type passes this cast and
     * fails only where its values are read.
     */
    @Suppress("UNCHECKED_CAST")
    val update = BiConsumer<Period, ComparisonPair<*>> { period, data -> onUpdate(period.granularity, data as ComparisonPair<T>?) }
    /**
     * For loaders that answer by Granularity, the granularity they report is passed straight to
     * onUpdate.
     */
    val updateByGranularity = BiConsumer<Granularity, ComparisonPair<T>> { granularity, data -> onUpdate(granularity, data) }
    /**
     * The cast to String? lets null through, but a non-String value throws ClassCastException
     * inside the consumer.
     */
    val message = Consumer<Any> { onSuccess(it as String?) }
    /**
     * A value that is not a Throwable is wrapped in an IllegalStateException carrying its
     * toString, so onError always receives a Throwable; for example, the string "timeout" arrives
     * as IllegalStateException("timeout").
     */
    val failure = Consumer<Any> { onError(it as? Throwable ?: IllegalStateException(it.toString())) }
    val loading = Consumer<Boolean> { onLoading(it) }
    /**
     * messageOf and failureOf are plain functions, passed by reference to the loaders that take
     * Kotlin functions rather than Consumer objects.
     */
    fun messageOf(message: String?) = onSuccess(message)
    fun failureOf(error: Throwable) = onError(error)
}

fun ShopAverageOrderValueSubscriber.loadAverageOrderValue(
    period: Period,
    onUpdate: (Granularity?, ComparisonPair<RevenueMetric>?) -> Unit,
    onSuccess: (String?) -> Unit,
    onError: (Throwable) -> Unit,
    onLoading: (Boolean) -> Unit
): Disposable = MetricCallbacks(onUpdate, onSuccess, onError, onLoading).let {
    // Member functions win over extensions of the same name, so this calls the subscriber's own
    // loadAverageOrderValue with the whole Period.
    loadAverageOrderValue(period, it.update, it.message, it.failure, it.loading)
}

fun ShopPerformanceRatesSubscriber.loadPerformanceRates(
    period: Period,
    onUpdate: (Granularity?, ComparisonPair<SubscriptionMetric>?) -> Unit,
    onSuccess: (String?) -> Unit,
    onError: (Throwable) -> Unit,
    onLoading: (Boolean) -> Unit
): Disposable = MetricCallbacks(onUpdate, onSuccess, onError, onLoading).let {
    loadPerformanceRates(period, it.update, it.message, it.failure, it.loading)
}

fun ShopPageViewsSubscriber.loadPageViews(
    period: Period,
    onUpdate: (Granularity?, ComparisonPair<SubscriptionMetric>?) -> Unit,
    onSuccess: (String?) -> Unit,
    onError: (Throwable) -> Unit,
    onLoading: (Boolean) -> Unit
): Disposable = MetricCallbacks(onUpdate, onSuccess, onError, onLoading).let {
    loadPageViews(period, it.update, it.message, it.failure, it.loading)
}

fun ShopSalesProductsSubscriber.loadSalesProducts(
    period: Period,
    onUpdate: (Granularity?, ComparisonPair<ChurnMetric>?) -> Unit,
    onSuccess: (String?) -> Unit,
    onError: (Throwable) -> Unit,
    onLoading: (Boolean) -> Unit
): Disposable = MetricCallbacks(onUpdate, onSuccess, onError, onLoading).let {
    loadSalesProducts(period, it.update, it.message, it.failure, it.loading)
}

fun SubscriptionStatsLoader.loadStats(
    period: Period,
    onUpdate: (Granularity?, ComparisonPair<SubscriptionMetric>?) -> Unit,
    onSuccess: (String?) -> Unit,
    onError: (Throwable) -> Unit,
    onLoading: (Boolean) -> Unit
): Disposable = MetricCallbacks(onUpdate, onSuccess, onError, onLoading).let {
    // Only period.granularity is sent, so onUpdate receives the granularity the loader reports
    // back through updateByGranularity.
    loadStats(period.granularity, it.updateByGranularity, it::messageOf, it::failureOf, it.loading)
}

fun SubscriptionListLoader.loadSubscriptions(
    period: Period,
    onUpdate: (Granularity?, ComparisonPair<SubscriptionMetric>?) -> Unit,
    onSuccess: (String?) -> Unit,
    onError: (Throwable) -> Unit,
    onLoading: (Boolean) -> Unit
): Disposable = MetricCallbacks(onUpdate, onSuccess, onError, onLoading).let {
    loadSubscriptions(period.granularity, it.updateByGranularity, it::messageOf, it::failureOf, it.loading)
}
