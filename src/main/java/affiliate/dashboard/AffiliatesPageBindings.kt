/*
 * Adapts the affiliates page's four report loaders from Rx callbacks to Kotlin function types. The
 * three chart loaders report the period's granularity and ChartData built from the loaded
 * comparison pair. The daily loader reports the granularity and the list state as loaded. Each
 * wraps the loading flag in an Rx Consumer and passes messages and errors through unchanged. The
 * rest lets the page read a row's revenue and change its share without knowing its type: rows that
 * are not TopAffiliate give 0.0 revenue, and copy returns them unchanged.
 */
package affiliate.dashboard

import affiliate.report.AffiliateCountsLoader
import affiliate.report.AffiliateDailyLoader
import affiliate.report.AffiliateStatsLoader
import affiliate.report.BrivoBexLoader
import android.view.View
import app.common.util.makeGone
import app.common.util.makeVisible
import app.kpi2.AffiliateListState
import app.kpi2.ChartSettings
import app.kpi2.Granularity
import app.kpi2.Period
import app.ui.dropdown.Trend
import chart.ChartData
import com.fenvolix.app.common.ui.views.PerformanceComparisonView
import comparison.ComparisonPair
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.functions.BiConsumer
import io.reactivex.rxjava3.functions.Consumer

/*
 * The names the affiliates page and its view model use for the loaders, views and rows.
 */

private fun loaded(onLoaded: (Granularity?, ChartData?) -> Unit) =
    BiConsumer<Period, ComparisonPair<*>> { period, pair -> onLoaded(period.granularity, ChartData.of(pair)) }

/** Net revenue per affiliate. */
internal fun AffiliateCountsLoader.load(
    period: Period,
    onLoaded: (Granularity?, ChartData?) -> Unit,
    onMessage: (String?) -> Unit,
    onError: (Throwable) -> Unit,
    onLoading: (Boolean?) -> Unit
): Disposable = loadCounts(period, loaded(onLoaded), onMessage, onError, Consumer { onLoading(it) })

/** Units sold. */
internal fun BrivoBexLoader.load(
    period: Period,
    onLoaded: (Granularity?, ChartData?) -> Unit,
    onMessage: (String?) -> Unit,
    onError: (Throwable) -> Unit,
    onLoading: (Boolean?) -> Unit
): Disposable = loadEarnings(period, loaded(onLoaded), onMessage, onError, Consumer { onLoading(it) })

/** Units lost (refunds). */
internal fun AffiliateStatsLoader.load(
    period: Period,
    onLoaded: (Granularity?, ChartData?) -> Unit,
    onMessage: (String?) -> Unit,
    onError: (Throwable) -> Unit,
    onLoading: (Boolean?) -> Unit
): Disposable = loadStats(period, loaded(onLoaded), onMessage, onError, Consumer { onLoading(it) })

/** Top affiliates of the period. */
internal fun AffiliateDailyLoader.load(
    period: Period,
    onLoaded: (Granularity?, AffiliateListState?) -> Unit,
    onMessage: (String?) -> Unit,
    onError: (Throwable) -> Unit,
    onLoading: (Boolean?) -> Unit
): Disposable = loadDaily(
    period,
    BiConsumer { loadedPeriod, list -> onLoaded(loadedPeriod.granularity, list) },
    onMessage,
    onError,
    Consumer { onLoading(it) }
)

/** The affiliate's revenue in the period; rows that are not [TopAffiliate]s have none. */
internal val ChartSettings.revenue: Double get() = (this as? TopAffiliate)?.revenue ?: 0.0

/** The row with [totalValue] as its share. */
internal fun ChartSettings.copy(totalValue: Double): ChartSettings =
    (this as? TopAffiliate)?.copy(totalValue = totalValue) ?: this

/**
 * Returns the list state's items under the name the page uses.
 */
internal val AffiliateListState.affiliates: List<ChartSettings> get() = items

/**
 * The pair is cast unchecked to Pair<Number, Trend>. Because generics are erased, the view gets
 * whatever pair is passed, and its elements are typed only where they are read.
 */
@Suppress("UNCHECKED_CAST")
internal fun PerformanceComparisonView.updateValues(
    currentCount: String,
    currentAmount: String,
    previousCount: String,
    previousAmount: String,
    performance: Pair<*, *>,
    isReverseColor: Boolean,
    isZeroCurrentValue: Boolean
) = updateValues(
    currentCount,
    currentAmount,
    previousCount,
    previousAmount,
    performance as Pair<Number, Trend>,
    isReverseColor,
    isZeroCurrentValue
)
