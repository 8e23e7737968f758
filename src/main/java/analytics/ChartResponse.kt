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
    /** The current year, month and day are the last entry of each series; an empty series gives 0. */
    fun toDomain(): YearlyRevenue =
        YearlyRevenue(
            yearlyRevenue = Revenue(revenue = yearlyRevenue.latest()),
            monthlyRevenue = Revenue(revenue = monthlyRevenue.latest()),
            dailyRevenue = Revenue(revenue = dailyRevenue.latest()),
        )

    private fun Map<String, Double>?.latest(): Double = this?.values?.lastOrNull() ?: 0.0
}
