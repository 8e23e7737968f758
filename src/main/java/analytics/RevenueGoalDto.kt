package analytics

import com.google.gson.annotations.SerializedName

/** Monthly revenue goal and revenue (the monthly base goal is not kept). */
data class RevenueGoalDto(
    @SerializedName("monthly_goal") val goal: Double,
    @SerializedName("monthly_revenue") val revenue: Double
)
