package app.ui.chart

import android.content.Context
import app.chart.e
import com.fenvolix.fenvolix_jasmine.R
import customer.model.ValuePoint
import z7.a_2

class CustomerLifespanFormatter(
    private var values: List<ValuePoint>,
    private val context: Context
) : e() {
    override fun a(value: Float, axis: a_2?): String {
        // The axis value is truncated to an index; an index past the end gives null days to the
        // format string and does not throw.
        val xIndex = value.toInt()

        return context.getString(R.string.customers_page_lifespan_days, values.getOrNull(xIndex)?.days)
    }
}
