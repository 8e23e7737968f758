/*
 * Fills the total-sales KPI widget from a pair of page-view metrics, with the first as current and
 * the second as previous. The title depends on conversionStep: SHOP and CHECKOUT each pick their
 * own total-views string. A null value, which is the default, or any other step falls back to the
 * total-sales title. The icon, figures and trend are set the same way in every case.
 */
package app.widget.kpi3

import app.common.util.formatNumber
import com.fenvolix.fenvolix_jasmine.R
import checkout.state.WidgetInteractor
import comparison.ComparisonPair
import app.report.model.PageViewsMetric
import region.Region
import metrics.ConversionStep

class TotalSalesKpiWidget(
    wide: Boolean,
    data: ComparisonPair<PageViewsMetric>,
    selectedUserVisible: Boolean,
    userFullName: String,
    userRegion: Region,
    interactor: WidgetInteractor,
    conversionStep: ConversionStep? = null
) : KpiWidgetBase(
    interactor = interactor,
    wide = wide,
    selectedUserVisible = selectedUserVisible,
    userFullName = userFullName,
    userRegion = userRegion
) {
    init {
        val currentData = data.first.value
        val previousData = data.second.value

        when (conversionStep) {
            ConversionStep.SHOP -> {
                setTitle(R.string.shop_total_views_shop)
            }
            ConversionStep.CHECKOUT -> {
                setTitle(R.string.shop_total_views_checkout)
            }
            else -> {
                setTitle(R.string.performance_page_total_sales)
            }
        }
        setIcon(R.drawable.ic_sales)
        // Plain number formatting and the default goalAchieved of false are used here, so a rise
        // shows in the accent colour with the normal up arrow.
        setCurrentData(currentData, Double::formatNumber)
        setPreviousData(previousData.formatNumber())
        setPercentageTrend(currentData, previousData)
        updateSelectedUser()
    }
}
