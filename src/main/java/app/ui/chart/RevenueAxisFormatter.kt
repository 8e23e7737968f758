/*
 * Formats revenue axis values, scaling them to thousands or millions before filling a localized
 * string.
 */
package app.ui.chart

import android.content.Context
import com.github.mikephil.charting.formatter.ValueFormatter
import com.fenvolix.fenvolix_jasmine.R
import com.github.mikephil.charting.components.AxisBase

class RevenueAxisFormatter(private val context: Context) : ValueFormatter() {

    override fun getAxisLabel(value: Float, axis: AxisBase?): String {
        return when {
            // The lower bound is exclusive: 1000 itself uses the plain format, 2500 becomes 2.5
            // thousands, and any negative value falls to the plain format.
            value > 1e3 && value < 1e6 -> context.getString(R.string.executive_year_revenue_chart_thousand_value, value / 1e3f)
            value >= 1e6 -> context.getString(R.string.executive_year_revenue_chart_million_value, value / 1e6f)
            else -> context.getString(R.string.executive_year_revenue_chart_simple_value, value)
        }
    }
}
