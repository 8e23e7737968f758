/*
 * Formats the four bounds of a period range with DateFormats.formatDate into the API's query
 * parameters.
 */
package periods

import app.mapper.Mapper
import app.network2.DateFormats
import app.period.PeriodRange

/** Turns a period range into the API query: current_start/current_end/previous_start/previous_end. */
class PeriodsMapper : Mapper<PeriodRange, Map<String, String>> {
    /**
     * All four keys are always present. The current and previous ranges are read separately.
     */
    override fun map(from: PeriodRange): Map<String, String> = mapOf(
        "current_start" to DateFormats.formatDate(from.current().start()),
        "current_end" to DateFormats.formatDate(from.current().end()),
        "previous_start" to DateFormats.formatDate(from.previous().start()),
        "previous_end" to DateFormats.formatDate(from.previous().end()),
    )

    /**
     * Same result as map.
     */
    fun toMap(periods: PeriodRange): Map<String, String> = map(periods)
}
