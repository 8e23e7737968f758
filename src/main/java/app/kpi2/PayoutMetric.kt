package app.kpi2

/** Payout totals by period; [netAmount] is the all-time total. */
data class PayoutMetric(
    val today: Double,
    val thisWeek: Double,
    val thisMonth: Double,
    val thisYear: Double,
    val netAmount: Double,
) {
    /**
     * total is an alias of netAmount, the all-time payout, not thisYear.
     */
    val total: Double get() = netAmount
}
