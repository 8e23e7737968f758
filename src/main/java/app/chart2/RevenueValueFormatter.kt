/*
 * Formats chart revenue values through a string resource chosen by magnitude, passing the scaled
 * number.
 */
package app.chart2

import android.content.Context
import com.github.mikephil.charting.components.AxisBase
import com.github.mikephil.charting.formatter.ValueFormatter
import com.fenvolix.fenvolix_jasmine.R

class RevenueValueFormatter(
    private val context: Context
) : ValueFormatter() {
    override fun getFormattedValue(value: Float, axis: AxisBase?): String {
        // For example, 2500 gives the thousand string with 2.5 and 3000000 the million string with
        // 3.0; exactly 1000 and any negative value use the plain string.
        return when {
            value > 1000 && value < 1000000 -> context.getString(R.string.executive_year_revenue_chart_thousand_value, value / 1000)
            value >= 1000000 -> context.getString(R.string.executive_year_revenue_chart_million_value, value / 1000000)
            else -> context.getString(R.string.executive_year_revenue_chart_simple_value, value)
        }
    }
}
