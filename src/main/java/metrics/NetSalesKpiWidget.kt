/*
 * Builds the net-sales KPI widget. It reads both sides of the comparison pair as revenue totals,
 * formats them in the given currency and sets title, icon, values and trend in one init pass.
 */
package metrics

import app.common.util.formatCurrency
import app.widget.kpi3.KpiWidgetBase
import checkout.state.WidgetInteractor
import com.fenvolix.fenvolix_jasmine.R
import comparison.ComparisonPair
import performance.model.RevenueMetric
import region.Region
import java.util.Currency

/** Single-KPI widget of a money amount; both sides of the pair are revenue metrics. */
class NetSalesKpiWidget(
    wide: Boolean,
    sales: ComparisonPair<*>,
    currency: Currency,
    selectedUserVisible: Boolean,
    userFullName: String,
    userRegion: Region,
    interactor: WidgetInteractor
) : KpiWidgetBase(interactor, wide, selectedUserVisible, userFullName, userRegion) {
    init {
        // The unchecked cast throws ClassCastException if the pair holds anything other than a
        // RevenueMetric.
        val current = (sales.current as RevenueMetric).revenueAmount
        val previous = (sales.previous as RevenueMetric).revenueAmount
        setTitle(R.string.widget_kpi_net_sales)
        setIcon(R.drawable.ic_total_sales)
        // The formatter reference and the currency are passed together, so the current value uses
        // the same currency format as the previous one below.
        setCurrentData(current, Double::formatCurrency, currency)
        setPreviousData(previous.formatCurrency(currency))
        setPercentageTrend(current, previous)
        updateSelectedUser()
    }
}
