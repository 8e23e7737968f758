package app.period

import java.util.Date

/** One [start, end] window; [date] is its start and [comparisonDate] its end. */
data class DateRange(val date: Date, val comparisonDate: Date) {
    /**
     * current and start() are the start date; previous and end() are the end date.
     */
    val current: Date get() = date
    val previous: Date get() = comparisonDate

    fun start(): Date = date

    fun end(): Date = comparisonDate
}
