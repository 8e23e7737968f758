package performance.dto

import app.network2.DateFormats
import app.period.DateRange
import app.period.PeriodRange

/**
 * Both dates use the same DateFormats.formatDate, keyed by the names passed in.
 */
fun dateRangeToMap(dateRange: DateRange, startKey: String, endKey: String): Map<String, String> =
    mapOf(
        startKey to DateFormats.formatDate(dateRange.start()),
        endKey to DateFormats.formatDate(dateRange.end())
    )

/**
 * Yields four keys: current_start, current_end, previous_start, previous_end; the key names never
 * overlap.
 */
fun periodComparisonToMap(periodRange: PeriodRange): Map<String, String> =
    dateRangeToMap(periodRange.current(), "current_start", "current_end") +
            dateRangeToMap(periodRange.previous(), "previous_start", "previous_end")
