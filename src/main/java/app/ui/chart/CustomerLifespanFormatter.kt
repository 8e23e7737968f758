/*
 * Labels chart x-axis positions with customer lifespans, truncating each position to an index into
 * values and formatting that point's horizonDays().
 */
package app.ui.chart

import android.content.Context
import com.github.mikephil.charting.formatter.ValueFormatter
import com.fenvolix.fenvolix_jasmine.R
import customer.model.ValuePoint
import com.github.mikephil.charting.components.AxisBase

class CustomerLifespanFormatter(
    private var values: List<ValuePoint>,
    private val context: Context
) : ValueFormatter() {
    override fun getAxisLabel(value: Float, axis: AxisBase?): String {
        val xIndex = value.toInt()

        // An index outside values passes null into the format.
        return context.getString(R.string.customers_page_lifespan_days, values.getOrNull(xIndex)?.horizonDays())
    }
}
