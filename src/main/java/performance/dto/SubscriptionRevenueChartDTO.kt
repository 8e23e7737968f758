package performance.dto

import app.kpi.KpiData
import mc.c_2

/**
 * Chart entries are string to string, kept as received alongside the revenue amount.
 */
data class SubscriptionRevenueChartDTO(
    @c_2("revenue_amount")
    val revenueAmount: String,
    @c_2("subscription_chart")
    val subscriptionChart: Map<String, String>
) : KpiData
