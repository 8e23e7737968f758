/*
 * Fills the average-order-value KPI widget from a comparison pair of money values, with the first
 * as current and the second as previous. Unlike the count widgets, it passes the currency to
 * setCurrentData. This lets the narrow layout show an abbreviated amount with the full amount
 * beneath it when the two texts differ.
 */
package app.widget.kpi3

import app.common.util.formatCurrency
import com.fenvolix.fenvolix_jasmine.R
import checkout.state.WidgetInteractor
import comparison.ComparisonPair
import app.kpi2.MoneyValue
import region.Region
import java.util.Currency

class AverageOrderValueKpiWidget(
    wide: Boolean,
    orderValue: ComparisonPair<MoneyValue>,
    currency: Currency,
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
        val currentData = orderValue.first.value
        val previousData = orderValue.second.value

        setTitle(R.string.sales_average_order_value)
        setIcon(R.drawable.ic_sales_average_order)
        // Because a currency is passed, setCurrentData ignores the formatting function given here
        // and formats the amount itself.
        setCurrentData(currentData, Double::formatCurrency, currency)
        setPreviousData(previousData.formatCurrency(currency))
        setPercentageTrend(currentData, previousData)
        updateSelectedUser()
    }
}
