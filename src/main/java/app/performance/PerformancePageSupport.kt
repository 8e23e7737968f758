package app.performance

import android.content.Context
import app.common.util.formatPercentage
import app.common.util.isNetworkAvailable
import app.kpi2.Granularity
import app.kpi2.Period
import app.performance.usecase.PerformanceLoadSubscribeUseCase
import app.performance.usecase.PerformanceRefreshSubscribeUseCase
import app.performance.usecase.PerformanceSubscribeUseCase
import app.performance.usecase.PerformanceSyncSubscribeUseCase
import app.ui.dropdown.Trend
import app.usecase.PerformanceChartLoader
import com.fenvolix.app.common.ui.views.PerformanceView
import comparison.ComparisonPair
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.functions.BiConsumer
import io.reactivex.rxjava3.functions.Consumer
import sales.AffiliateSalesBreakdown

// Typed forms of the performance loaders: each result pair is handed over with its element type
// and the period as a granularity, messages as text (empty when the API gives none).

@Suppress("UNCHECKED_CAST")
private fun <T> pairConsumer(onData: (Granularity, ComparisonPair<T>) -> Unit) =
    BiConsumer<Period, ComparisonPair<*>> { period, pair -> onData(period.granularity, pair as ComparisonPair<T>) }

/**
 * The pair is cast to ComparisonPair<T> without a check, so a wrong T fails only where an element
 * is read. A null message becomes empty text.
 */
fun <T> PerformanceRefreshSubscribeUseCase.subscribe(
    period: Period,
    onData: (Granularity, ComparisonPair<T>) -> Unit,
    onMessage: (String) -> Unit,
    onError: (Throwable) -> Unit,
    onLoading: (Boolean) -> Unit
): Disposable = subscribe(period, pairConsumer(onData), { onMessage(it.orEmpty()) }, Consumer(onError), Consumer(onLoading))

/**
 * This is the same adaptation as the refresh form; only the use case differs.
 */
fun <T> PerformanceLoadSubscribeUseCase.subscribe(
    period: Period,
    onData: (Granularity, ComparisonPair<T>) -> Unit,
    onMessage: (String) -> Unit,
    onError: (Throwable) -> Unit,
    onLoading: (Boolean) -> Unit
): Disposable = subscribe(period, pairConsumer(onData), { onMessage(it.orEmpty()) }, Consumer(onError), Consumer(onLoading))

/**
 * This is the same adaptation as the refresh form; only the use case differs.
 */
fun <T> PerformanceSyncSubscribeUseCase.subscribe(
    period: Period,
    onData: (Granularity, ComparisonPair<T>) -> Unit,
    onMessage: (String) -> Unit,
    onError: (Throwable) -> Unit,
    onLoading: (Boolean) -> Unit
): Disposable = subscribe(period, pairConsumer(onData), { onMessage(it.orEmpty()) }, Consumer(onError), Consumer(onLoading))

/**
 * This is the same adaptation as the refresh form; only the use case differs.
 */
fun <T> PerformanceSubscribeUseCase.subscribe(
    period: Period,
    onData: (Granularity, ComparisonPair<T>) -> Unit,
    onMessage: (String) -> Unit,
    onError: (Throwable) -> Unit,
    onLoading: (Boolean) -> Unit
): Disposable = subscribe(period, pairConsumer(onData), { onMessage(it.orEmpty()) }, Consumer(onError), Consumer(onLoading))

/**
 * The loader gets the granularity rather than the Period. A null loading flag counts as false. The
 * pair cast is unchecked, as above.
 */
@Suppress("UNCHECKED_CAST")
fun <T> PerformanceChartLoader.loadChart(
    period: Period,
    onData: (Granularity, ComparisonPair<T>) -> Unit,
    onMessage: (String) -> Unit,
    onError: (Throwable) -> Unit,
    onLoading: (Boolean) -> Unit
): Disposable = loadChart(
    period.granularity,
    BiConsumer { granularity, pair -> onData(granularity, pair as ComparisonPair<T>) },
    Consumer { onMessage(it.orEmpty()) },
    Consumer { onError(it) },
    Consumer { onLoading(it == true) }
)

/** Revenue per affiliate, as the revenue chart reads it. */
val AffiliateSalesBreakdown.breakdown: Map<String, Double>
    get() = salesByAffiliate

/**
 * Gives the same text as formatPercentage.
 */
fun Double.formatPercent(): String = formatPercentage()

fun isNetworkAvailable(context: Context): Boolean = context.isNetworkAvailable()

/**
 * Binds a performance card: the value, its text and the previous period's text, and the change
 * (a pair of amount and [Trend]); [invertedRelation] shows a rise as bad, [polarity] colours the
 * current value as a negative figure.
 */
fun PerformanceView.bindTextValues(
    primaryData: Double?,
    lastMetric: String,
    previousMetric: String?,
    change: Pair<*, *>?,
    invertedRelation: Boolean = false,
    polarity: Boolean = false
) = bindTextValues(
    primaryData,
    lastMetric,
    previousMetric,
    change?.let { Pair(it.first as Number, it.second as Trend) },
    invertedRelation,
    polarity
)
