/*
 * Fills the churn-rate KPI widget from a comparison pair, formatting both values as percentages.
 * The figure and the trend are both set with goalAchieved = true. As a result, a rising rate is
 * drawn in radical_red with the red up arrow, and a falling one in the accent colour with the blue
 * down arrow.
 */
package app.widget.kpi3

import app.common.util.formatPercentage
import com.fenvolix.fenvolix_jasmine.R
import checkout.state.WidgetInteractor
import comparison.ComparisonPair
import app.metrics.ChurnMetric
import region.Region

class ChurnRateKpiWidget(
    wide: Boolean,
    subscriptions: ComparisonPair<ChurnMetric>,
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
        val currentData = subscriptions.first.value
        val previousData = subscriptions.second.value

        setTitle(R.string.subscription_products_page_churn_rate)
        setIcon(R.drawable.ic_churn_rate)
        setCurrentData(currentData, Double::formatPercentage, goalAchieved = true)
        setPreviousData(previousData.formatPercentage())
        setPercentageTrend(currentData, previousData, goalAchieved = true)
        updateSelectedUser()
    }
}
