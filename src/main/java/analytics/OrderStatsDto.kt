/*
 * Maps an order-statistics JSON payload, read through Gson field names, onto a Goal: toRequest
 * copies each field into a Goal slot and resolves the period type to a horizon.
 */
package analytics

import app.kpi2.Goal
import com.google.gson.annotations.SerializedName
import java.util.Date

class OrderStatsDto(
    @SerializedName("amount")
    private val amount: Double?,
    @SerializedName("average_order_amount")
    private val averageOrderAmount: Double?,
    @SerializedName("time_period_type")
    private val timePeriodType: String?,
    @SerializedName("time_period_days")
    private val timePeriodDays: Int?,
    @SerializedName("time_period_start")
    private val timePeriodStart: Date?,
    @SerializedName("created_at")
    private val createdAt: Date?,
    @SerializedName("updated_at")
    private val updatedAt: Date?,
) {
    /**
     * horizon is null when timePeriodType is null or matches no Horizon key; every other value
     * passes through unchanged, nulls included.
     */
    fun toRequest(): Goal =
        Goal(
            baseGoal = amount,
            goal = averageOrderAmount,
            horizon = Goal.Horizon.values().find { it.key == timePeriodType },
            duration = timePeriodDays,
            startDate = timePeriodStart,
            endDate = createdAt,
            deadline = updatedAt,
        )
}
