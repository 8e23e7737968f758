package app.common.util

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/** Object form of the Date helpers in DateUtils.kt. */
object DateUtils {
    fun yearOf(date: Date): Int = date.getYear()

    /** The calendar day of [date] (yyyyMMdd), for grouping rows under one date header. */
    fun dayKey(date: Date): String = SimpleDateFormat("yyyyMMdd", Locale.US).format(date)
}
