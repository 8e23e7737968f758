/*
 * Adapts the affiliate stats and performance loaders to Kotlin callbacks that work with a Period,
 * and exposes the performance view model's LiveData with their element types. The two subscribers
 * are called with the period's granularity, and Period.of rebuilds a Period from the granularity
 * they report back. The loader takes and returns the Period itself. Every adapter turns a null
 * message into empty text before calling onMessage.
 */
package affiliate.performance

import android.content.Context
import androidx.lifecycle.LiveData
import app.affiliate.AffiliatePerformanceLoader
import app.affiliate.AffiliatePerformanceSubscriber
import app.affiliate.AffiliateStatsSubscriber
import app.common.base.BaseFragment
import app.common.util.isNetworkAvailable
import app.kpi2.Granularity
import app.kpi2.Period
import app.report.model.Clicks
import app.report.model.ClicksEarning
import app.report.model.Payouts
import comparison.ComparisonPair
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.functions.BiConsumer
import io.reactivex.rxjava3.functions.Consumer
import sales.AffiliateSalesBreakdown

/*
 * The names the affiliate performance page and its view model use for the loaders, views and data.
 */

internal fun AffiliateStatsSubscriber.subscribeToStats(
    period: Period,
    onLoaded: (Period, ComparisonPair<*>) -> Unit,
    onMessage: (String) -> Unit,
    onError: (Throwable) -> Unit,
    onLoading: (Boolean) -> Unit
): Disposable = subscribeToStats(
    period.granularity,
    BiConsumer<Granularity, ComparisonPair<*>> { granularity, data -> onLoaded(Period.of(granularity), data) },
    { onMessage(it ?: "") },
    Consumer<Throwable> { onError(it) },
    Consumer<Boolean> { onLoading(it) }
)

/**
 * Only the granularity reaches the subscriber, and onLoaded gets a Period rebuilt by Period.of
 * from the granularity the subscriber reports.
 */
internal fun AffiliatePerformanceSubscriber.subscribeToPerformance(
    period: Period,
    onLoaded: (Period, ComparisonPair<*>) -> Unit,
    onMessage: (String) -> Unit,
    onError: (Throwable) -> Unit,
    onLoading: (Boolean) -> Unit
): Disposable = subscribeToPerformance(
    period.granularity,
    BiConsumer<Granularity, ComparisonPair<*>> { granularity, data -> onLoaded(Period.of(granularity), data) },
    { onMessage(it ?: "") },
    Consumer<Throwable> { onError(it) },
    Consumer<Boolean> { onLoading(it) }
)

/**
 * The whole period is passed, so onLoaded gets the loader's own period rather than one rebuilt
 * from its granularity.
 */
internal fun AffiliatePerformanceLoader.subscribeToPerformance(
    period: Period,
    onLoaded: (Period, ComparisonPair<*>) -> Unit,
    onMessage: (String) -> Unit,
    onError: (Throwable) -> Unit,
    onLoading: (Boolean) -> Unit
): Disposable = subscribeToPerformance(
    period,
    BiConsumer { loadedPeriod, data -> onLoaded(loadedPeriod, data) },
    { onMessage(it ?: "") },
    Consumer { onError(it) },
    Consumer { onLoading(it) }
)

/**
 * Each getter casts the untyped LiveData unchecked. The element type is not checked at the cast,
 * only when an observer reads a value.
 */
@Suppress("UNCHECKED_CAST")
internal val PerformanceViewModel.clicks: LiveData<ComparisonPair<Clicks>?>
    get() = getClicks() as LiveData<ComparisonPair<Clicks>?>

/**
 * Earnings per click come from getEarnings, typed as ClicksEarning pairs.
 */
@Suppress("UNCHECKED_CAST")
internal val PerformanceViewModel.earnings: LiveData<ComparisonPair<ClicksEarning>?>
    get() = getEarnings() as LiveData<ComparisonPair<ClicksEarning>?>

/**
 * Payouts for the period come from getPayouts, typed as Payouts pairs.
 */
@Suppress("UNCHECKED_CAST")
internal val PerformanceViewModel.payouts: LiveData<ComparisonPair<Payouts>?>
    get() = getPayouts() as LiveData<ComparisonPair<Payouts>?>

/**
 * The revenue chart comes from getRevenueChart, typed as AffiliateSalesBreakdown pairs.
 */
@Suppress("UNCHECKED_CAST")
internal val PerformanceViewModel.revenueChart: LiveData<ComparisonPair<AffiliateSalesBreakdown>?>
    get() = getRevenueChart() as LiveData<ComparisonPair<AffiliateSalesBreakdown>?>

/** Revenue per day or month of the chart. */
internal val AffiliateSalesBreakdown.revenue: Map<String, Double> get() = salesByAffiliate

/**
 * This delegates to the shared isNetworkAvailable helper for this context, so callers can read it
 * as a property.
 */
internal val Context.isNetworkAvailable: Boolean get() = isNetworkAvailable()

