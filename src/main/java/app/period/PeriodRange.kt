package app.period

import app.kpi2.Granularity
import app.kpi2.Period
import period.DateHelper

/** The current window of a period ([first], from its start up to now) and the previous one ([second]). */
data class PeriodRange(val first: DateRange, val second: DateRange) {

    /**
     * toDateRange() returns this same current window.
     */
    fun current(): DateRange = first

    fun previous(): DateRange = second

    fun toDateRange(): DateRange = first

    companion object {
        @JvmStatic
        fun of(granularity: Granularity): PeriodRange {
            // first comes from periodStartToNow and second from periodRange, both with the same
            // granularity. The current window ends now, so it can be shorter than the previous
            // one.
            val (start, end) = DateHelper.periodStartToNow(granularity)
            val (previousStart, previousEnd) = DateHelper.periodRange(granularity)
            return PeriodRange(DateRange(start, end), DateRange(previousStart, previousEnd))
        }

        @JvmStatic
        fun of(period: Period): PeriodRange = of(period.granularity)
    }
}
