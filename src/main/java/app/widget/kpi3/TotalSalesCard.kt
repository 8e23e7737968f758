/*
 * Builds the total sales card from a pair of CountValue entries. The current and previous counts
 * are formatted as numbers and compared for the trend.
 */
package app.widget.kpi3

import com.fenvolix.fenvolix_jasmine.R
import comparison.ComparisonPair
import checkout.state.WidgetInteractor
import region.Region
import app.kpi2.CountValue
import app.common.util.formatNumber

class TotalSalesCard(
    isWideView: Boolean,
    unitsSold: ComparisonPair<*>,
    selectedUserVisible: Boolean,
    userFullName: String,
    userRegion: Region,
    interactor: WidgetInteractor
) : KpiWidgetBase(interactor, isWideView, selectedUserVisible, userFullName, userRegion) {

    init {
        // The pair is named unitsSold, and the casts throw if either entry is not a CountValue or
        // is null.
        val sales = (unitsSold.current as CountValue).count
        val previousDaySales = (unitsSold.previous as CountValue).count

        setTitle(R.string.affiliates_page_total_sales)
        setIcon(R.drawable.ic_total_sales)
        // The current count keeps its raw value for the card, while the previous count is passed
        // as already formatted text.
        setCurrentData(sales, Double::formatNumber)
        setPreviousData(previousDaySales.formatNumber())
        setPercentageTrend(sales, previousDaySales)
        updateSelectedUser()
    }
}
