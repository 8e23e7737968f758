/*
 * KPI payload with a revenue amount as text and a chart given as a string-to-string map.
 */
package performance.dto

import app.kpi.KpiData
import com.google.gson.annotations.SerializedName

data class SubscriptionRevenueChartDTO(
    @SerializedName("revenue_amount")
    val revenueAmount: String,
    @SerializedName("subscription_chart")
    val subscriptionChart: Map<String, String>
) : KpiData
