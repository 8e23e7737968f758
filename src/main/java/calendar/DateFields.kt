package calendar

import java.util.Calendar
import java.util.Date

/** Calendar fields of a date, used to group dated amounts. */
object DateFields {
    /** The year of [date]. */
    fun field(date: Date): Int = Calendar.getInstance().apply { time = date }.get(Calendar.YEAR)
}
