package app.kpi2

/** Revenue against goal for the current year, month and day (executive page). */
data class YearlyRevenue(
    val yearlyRevenue: Revenue,
    val monthlyRevenue: Revenue,
    val dailyRevenue: Revenue,
    /** Revenue per month of the year chart, keyed by the server's month text (e.g. "2024/03"). */
    val revenueByMonth: Map<String, Double> = emptyMap(),
)
