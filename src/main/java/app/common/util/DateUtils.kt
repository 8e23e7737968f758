package app.common.util

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Uses the default time zone, so the year follows device settings.
 */
fun Date.getYear() = SimpleDateFormat("yyyy", Locale.getDefault())
    .format(this)
    .toInt()

object DateUtils {
    /** The calendar day of [date] (yyyyMMdd), for grouping rows under one date header. */
    fun dayKey(date: Date): String = SimpleDateFormat("yyyyMMdd", Locale.US).format(date)
}
