package app.dates

import java.util.Calendar
import java.util.Date

/** Groups dates by calendar month: the same key for every date of one month of one year. */
fun Date.monthKey(): Int = Calendar.getInstance().apply { time = this@monthKey }.let { it.get(Calendar.YEAR) * 12 + it.get(Calendar.MONTH) }
