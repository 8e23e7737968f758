/*
 * Turns date ranges into string maps of formatted dates; a period comparison gives four keys, for
 * the current and previous start and end.
 */
package performance.dto

import app.network2.DateFormats
import app.period.DateRange
import app.period.PeriodRange

fun DateRange.dateRangeToMap(startKey: String, endKey: String): Map<String, String> =
    mapOf(
        startKey to DateFormats.formatDate(start()),
        endKey to DateFormats.formatDate(end())
    )

/**
 * Plus keeps both halves because their keys differ; on a duplicate key the right-hand map would
 * win.
 */
fun PeriodRange.periodComparisonToMap(): Map<String, String> =
    current().dateRangeToMap("current_start", "current_end") +
            previous().dateRangeToMap("previous_start", "previous_end")

/**
 * JvmName gives this function its own JVM name, so it does not clash with the extension above,
 * which also compiles to a static method taking PeriodRange.
 */
@JvmName("periodComparisonMapOf")
fun periodComparisonToMap(periodRange: PeriodRange): Map<String, String> = periodRange.periodComparisonToMap()
