package app.kpi2

/**
 * Holds one list of titled values for each payout interval: monthly, quarterly and yearly.
 */
data class PayoutsIntervalData(val monthlyIntervalData: List<DatedAmount>,
                               val quarterlyIntervalData: List<ChartEntry>,
                               val yearlyIntervalData: List<DatedAmount>) {
    companion object {
        /** The raw points, their weekly grouping and their monthly grouping. */
        operator fun invoke(totalData: List<DatedAmount>, weeklyData: List<ChartEntry>, monthlyData: List<DatedAmount>) =
            PayoutsIntervalData(totalData, weeklyData, monthlyData)
    }
}
