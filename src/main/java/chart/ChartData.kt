package chart

import app.kpi2.CountValue
import app.performance.model.PerformanceModel
import comparison.ComparisonPair
import sales.AffiliateSalesBreakdown

/**
 * One section of the affiliates page for the selected period ([first], raw value [data]) and the
 * period before it ([second]).
 */
class ChartData(val data: Any?, val previousData: Any?) {
    /**
     * Each read wraps the raw value in a new ChartPoint. The points hold no state of their own, so
     * repeated reads give the same figures.
     */
    val first: ChartPoint get() = ChartPoint(data)
    val second: ChartPoint get() = ChartPoint(previousData)

    companion object {
        // The pair's current value becomes data and its previous value becomes previousData.
        fun of(pair: ComparisonPair<*>): ChartData = ChartData(pair.current, pair.previous)
    }
}

/** The figures of one period, read from the section's model: units lost, units sold or net revenue per affiliate. */
class ChartPoint(val value: Any?) {
    /** Units lost (refunds) or units sold. */
    val count: Int
        get() = when (value) {
            is PerformanceModel -> value.unitsLost
            is CountValue -> value.count
            else -> 0
        }

    /** Revenue lost to refunds. */
    val amount: Double get() = (value as? PerformanceModel)?.revenueLost ?: 0.0

    /** Units sold. */
    val salesCount: Double get() = count.toDouble()

    /** Net revenue per affiliate. */
    val sales: Map<String, Double> get() = (value as? AffiliateSalesBreakdown)?.salesByAffiliate.orEmpty()
}
