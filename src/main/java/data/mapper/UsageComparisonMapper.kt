/*
 * Turns a date range into request parameters whose current_day and previous_day entries hold its
 * two dates, formatted by DateFormats.
 */
package data.mapper

import app.mapper.Mapper
import app.period.DateRange
import app.network2.DateFormats

class UsageComparisonMapper : Mapper<DateRange, Map<String, String>> {
    override fun map(data: DateRange): Map<String, String> =
        mapOf(
            "current_day" to DateFormats.formatDate(data.current),
            "previous_day" to DateFormats.formatDate(data.previous),
        )
}
