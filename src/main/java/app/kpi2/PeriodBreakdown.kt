/*
 * Titled values grouped into daily, weekly, monthly, quarterly and yearly lists.
 */
package app.kpi2

class PeriodBreakdown(
    val daily: List<TitledValue>,
    val weekly: List<TitledValue>,
    val monthly: List<TitledValue>,
    val quarterly: List<TitledValue>,
    val yearly: List<TitledValue>
)
