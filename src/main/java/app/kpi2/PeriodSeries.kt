/*
 * Dated amounts grouped into daily, weekly, monthly, quarterly and yearly series.
 */
package app.kpi2

class PeriodSeries(
    val daily: List<DatedAmount>,
    val weekly: List<DatedAmount>,
    val monthly: List<DatedAmount>,
    val quarterly: List<DatedAmount>,
    val yearly: List<DatedAmount>
)
