package performance.model

/** Subscription revenue of one period: its total and the revenue per chart label. */
data class RevenueMetric(val revenueAmount: Double, val subscriptionChart: Map<String, Double>) {
    /**
     * Aliases of the constructor properties, so they play no part in equals or copy.
     */
    val amount: Double get() = revenueAmount
    val chartData: Map<String, Double> get() = subscriptionChart
}
