package app.kpi2

/**
 * Holds one list of titled values for each payout interval: monthly, quarterly and yearly.
 */
data class PayoutsIntervalData(val monthlyIntervalData: List<TitledValue>,
                               val quarterlyIntervalData: List<TitledValue>,
                               val yearlyIntervalData: List<TitledValue>)
