package app.network2

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Formatting follows the device locale, e.g. 05-03-2024 for 5 March 2024.
 */
private val dateFormat = SimpleDateFormat("dd-MM-yyyy", Locale.getDefault())
private val timeFormat = SimpleDateFormat("HH:mm", Locale.getDefault())

fun Date.formatDate(): String = dateFormat.format(this)

/** Same dd-MM-yyyy form as [formatDate]. */
fun Date.toDDMMYYYYString(): String = formatDate()

/** API date formatters in object form. */
object DateFormats {
    fun formatDate(date: Date): String = date.formatDate()

    fun toDDMMYYYYString(date: Date): String = date.toDDMMYYYYString()
}
