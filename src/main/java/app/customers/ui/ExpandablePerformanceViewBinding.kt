package app.customers.ui

import app.ui.dropdown.Trend
import com.fenvolix.app.common.ui.views.ExpandablePerformanceView

/**
 * Binds a matrix row: the current value and its text, the previous period's text and the change
 * against it; [inverse] reverses the change colours (a rise shown as bad).
 */
fun ExpandablePerformanceView.bind(
    last: Double?,
    lastFormatted: String?,
    previousFormatted: String?,
    changeFormatted: Pair<Number, Trend>?,
    inverse: Boolean = false
) = bindValues(last, lastFormatted, previousFormatted, changeFormatted, inverse)
