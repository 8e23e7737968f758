package app.shop.performance

import app.common.util.changeWithDirection
import app.ui.dropdown.Trend
import com.fenvolix.app.common.ui.views.DoubledPerformanceView
import com.fenvolix.app.common.ui.views.RevenueChart
import comparison.ComparisonPair
import comparison.ComparisonResult
import sales.AffiliateSalesBreakdown
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/** One row of a [DoubledPerformanceView]: the value, its text, the previous text and the change. */
data class DoubledPerformanceData(
    val mainValue: Number,
    val mainDisplay: String,
    val previousDisplay: String,
    val change: Pair<*, *>
) {
    fun toViewData() = DoubledPerformanceView.Data(
        currentValue = mainValue.toDouble(),
        currentValueText = mainDisplay,
        previousValueText = previousDisplay,
        performance = (change.first as Number) to (change.second as Trend)
    )
}

/** Binds the upper ([first]) and the lower ([second]) row. */
internal fun DoubledPerformanceView.bindValues(first: DoubledPerformanceData, second: DoubledPerformanceData) =
    bindData(first.toViewData(), second.toViewData())

internal fun DoubledPerformanceView.setLoadingState(loading: Boolean) {
    loadingState = loading
}

/** The shop side of a shop/checkout comparison (see RatesReportMapper). */
internal val ComparisonResult<*>.shop: ComparisonPair<*> get() = current

/** The checkout side of a shop/checkout comparison. */
internal val ComparisonResult<*>.checkout: ComparisonPair<*> get() = previous

/** The change of [current] against [previous] in percent, with its direction. */
internal fun computeChange(current: Number, previous: Number): Pair<Double, Trend> = changeWithDirection(current.toDouble(), previous.toDouble())

internal fun Double.formatPercent(): String = app.common.util.formatPercent(this)

/** Draws the current and the previous period's daily revenue. */
internal fun RevenueChart.setRevenueData(current: Map<Date, Double>, previous: Map<Date, Double>) =
    updateValues(current, previous)

/** Replays the chart animation when the page comes back. */
internal fun RevenueChart.resume() {
    if (data != null) animateByValueCount()
}

/**
 * The revenue by day (dd-MM-yyyy keys) or by month (MM-yyyy keys), in the API's order; a key in
 * neither form keeps its place (the chart reads only the order of the values).
 */
internal val AffiliateSalesBreakdown.breakdown: Map<Date, Double>
    get() {
        val formats = listOf("dd-MM-yyyy", "MM-yyyy").map { SimpleDateFormat(it, Locale.US).apply { isLenient = false } }
        val result = LinkedHashMap<Date, Double>()
        salesByAffiliate.entries.forEachIndexed { index, (key, value) ->
            val date = formats.firstNotNullOfOrNull { format ->
                try {
                    format.parse(key)
                } catch (e: ParseException) {
                    null
                }
            } ?: Date(index.toLong())
            result[date] = value
        }
        return result
    }
