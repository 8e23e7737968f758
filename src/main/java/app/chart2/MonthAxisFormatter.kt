/*
 * Turns chart x-axis positions into short month names, taking each position as an index into
 * values.
 */
package app.chart2

import com.github.mikephil.charting.components.AxisBase
import com.github.mikephil.charting.formatter.ValueFormatter
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class MonthAxisFormatter(
    private val values: List<Date>
) : ValueFormatter() {

    companion object {
        private const val MONTHS: String = "MMM"
    }

    /**
     * German default locales get German month abbreviations; every other locale is formatted in
     * English.
     */
    private val monthFormat = if (Locale.getDefault() == Locale.GERMAN || Locale.getDefault() == Locale.GERMANY) {
        SimpleDateFormat(MONTHS, Locale.getDefault())
    } else {
        SimpleDateFormat(MONTHS, Locale.ENGLISH)
    }

    override fun getFormattedValue(value: Float, axis: AxisBase?): String {
        // Fractions are truncated, so 2.7 shows the month of values[2]; negative or past-the-end
        // positions give an empty label.
        return if (value >= 0f && value < values.size) {
             monthFormat.format(values[value.toInt()])
        } else {
            ""
        }
    }
}
