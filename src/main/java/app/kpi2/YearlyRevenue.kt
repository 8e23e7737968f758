package app.kpi2

/** Revenue against goal for the current year, month and day (executive page). */
data class YearlyRevenue(
    val yearlyRevenue: Revenue,
    val monthlyRevenue: Revenue,
    val dailyRevenue: Revenue,
)
