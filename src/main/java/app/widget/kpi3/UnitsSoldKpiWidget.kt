/*
 * Fills the units-sold KPI widget from a pair of count values, with the first as current and the
 * second as previous. It uses plain number formatting and the default goalAchieved of false. A
 * rise therefore shows in the accent colour with the normal up arrow, and a figure that isZero
 * does not match is shown in colorPrimary.
 */
package app.widget.kpi3

import app.common.util.formatNumber
import com.fenvolix.fenvolix_jasmine.R
import checkout.state.WidgetInteractor
import comparison.ComparisonPair
import app.kpi2.CountValue
import region.Region

class UnitsSoldKpiWidget(
    wide: Boolean,
    unitsSold: ComparisonPair<CountValue>,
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
        val currentData = unitsSold.first.value
        val previousData = unitsSold.second.value

        setTitle(R.string.sales_units_sold)
        setIcon(R.drawable.ic_units_sold)
        setCurrentData(currentData, Double::formatNumber)
        setPreviousData(previousData.formatNumber())
        setPercentageTrend(currentData, previousData)
        updateSelectedUser()
    }
}
