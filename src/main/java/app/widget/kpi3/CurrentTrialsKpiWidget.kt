/*
 * Fills the current-trials KPI widget from a comparison pair of subscription metrics, with the
 * first as current and the second as previous, using plain number formatting. The previous figure
 * only appears in the wide layout, because setPreviousData does nothing in the narrow one.
 */
package app.widget.kpi3

import app.common.util.formatNumber
import com.fenvolix.fenvolix_jasmine.R
import checkout.state.WidgetInteractor
import comparison.ComparisonPair
import app.metrics.SubscriptionMetric
import region.Region

class CurrentTrialsKpiWidget(
    wide: Boolean,
    subscriptions: ComparisonPair<SubscriptionMetric>,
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

        setTitle(R.string.subscription_products_page_current_active_trials)
        setIcon(R.drawable.ic_current_active_trials)
        setCurrentData(currentData, Double::formatNumber)
        setPreviousData(previousData.formatNumber())
        setPercentageTrend(currentData, previousData)
        // Each setter here touches its own view ids, so moving this call earlier would not change
        // the result.
        updateSelectedUser()
    }
}
