/*
 * Fills the units-refunded KPI widget from a pair of count values, with the first as current and
 * the second as previous. Both the figure and the trend pass goalAchieved = true. A count that
 * isZero does not match is therefore radical_red, and a rise gets the red up arrow, while a fall
 * gets the accent colour and the blue down arrow.
 */
package app.widget.kpi3

import app.common.util.formatNumber
import com.fenvolix.fenvolix_jasmine.R
import checkout.state.WidgetInteractor
import comparison.ComparisonPair
import app.kpi2.CountValue
import region.Region

class UnitsRefundedKpiWidget(
    wide: Boolean,
    unitsLost: ComparisonPair<CountValue>,
    selectedUserVisible: Boolean,
    userFullName: String,
    userRegion: Region,
    interactor: WidgetInteractor
) : KpiWidgetBase(
    interactor = interactor,
    wide = wide,
    selectedUserVisible = selectedUserVisible,
    userFullName = userFullName,
    userRegion = userRegion
) {
    init {
        val currentData = unitsLost.first.value
        val previousData = unitsLost.second.value

        setTitle(R.string.sales_units_refunded_denied)
        setIcon(R.drawable.ic_cancellation)
        setCurrentData(currentData, Double::formatNumber, goalAchieved = true)
        setPreviousData(previousData.formatNumber())
        setPercentageTrend(currentData, previousData, goalAchieved = true)
        updateSelectedUser()
    }
}
