/*
 * Groups the daily, monthly and yearly Revenue figures together.
 */
package app.kpi2

class RevenueSummary(
    val dailyRevenue: Revenue,
    val monthlyRevenue: Revenue,
    val yearlyRevenue: Revenue
)
