package analytics

import app.kpi2.Revenue
import app.kpi2.YearlyRevenue
import com.google.gson.annotations.SerializedName

/**
 * GET api/charts/yearly_revenue (and the affiliate executive year chart): revenue per year, per
 * month of the current year and per day of the current month, each keyed by its label in
 * chronological order.
 */
class ChartResponse(
    @SerializedName("yearly_revenue") val yearlyRevenue: Map<String, Double>?,
    @SerializedName("monthly_revenue") val monthlyRevenue: Map<String, Double>?,
    @SerializedName("daily_revenue") val dailyRevenue: Map<String, Double>?,
) {
    /**
     * The current year, month and day are the last entry of each series; an empty series gives 0.
     * The months of the year (keyed yyyy/MM) are the year chart's series.
     */
    fun toDomain(): YearlyRevenue =
        YearlyRevenue(
            yearlyRevenue = Revenue(revenue = yearlyRevenue.latest()),
            monthlyRevenue = Revenue(revenue = monthlyRevenue.latest()),
            dailyRevenue = Revenue(revenue = dailyRevenue.latest()),
            revenueByMonth = monthlyRevenue.orEmpty(),
        )

    /**
     * The last value counts as the newest only because Gson keeps the JSON key order in the map. A
     * null series and an empty one both give 0.0.
     */
    private fun Map<String, Double>?.latest(): Double = this?.values?.lastOrNull() ?: 0.0
}
