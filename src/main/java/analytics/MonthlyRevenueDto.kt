package analytics

import app.kpi2.Revenue
import com.google.gson.annotations.SerializedName

/** This month on the executive pages: the goal for the month, what is still needed to reach it, and the revenue so far. */
class MonthlyRevenueDto(
    @SerializedName("monthly_base_goal") val monthlyBaseGoal: Double,
    @SerializedName("monthly_goal") val monthlyGoal: Double,
    @SerializedName("monthly_revenue") val monthlyRevenue: Double
) {
    /**
     * The arguments follow the JSON order: base goal, goal still to reach, then revenue so far.
     * Revenue takes them by position.
     */
    fun toDomain() = Revenue(monthlyBaseGoal, monthlyGoal, monthlyRevenue)
}
