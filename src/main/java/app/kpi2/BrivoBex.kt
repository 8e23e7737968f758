package app.kpi2

/** Earnings totals by period; [netAmount] is the all-time total. */
data class BrivoBex(
    val today: Double,
    val thisWeek: Double,
    val thisMonth: Double,
    val thisYear: Double,
    val netAmount: Double,
) {
    /**
     * total and currentRevenue are both aliases of netAmount, the all-time figure.
     */
    val total: Double get() = netAmount
    val currentRevenue: Double get() = netAmount
}
