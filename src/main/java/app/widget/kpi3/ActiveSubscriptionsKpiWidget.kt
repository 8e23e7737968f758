/*
 * Fills the active-subscriptions KPI widget from a comparison pair. The current value comes from
 * the pair's first entry and the previous value from its second. The base class constructor runs
 * first, so the views these setters write to already exist when this init block runs. Plain number
 * formatting is used for both values.
 */
package app.widget.kpi3

import app.common.util.formatNumber
import com.fenvolix.fenvolix_jasmine.R
import checkout.state.WidgetInteractor
import comparison.ComparisonPair
import app.metrics.SubscriptionMetric
import region.Region

class ActiveSubscriptionsKpiWidget(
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

        setTitle(R.string.subscription_products_page_active_subs)
        setIcon(R.drawable.ic_active_subs)
        setCurrentData(currentData, Double::formatNumber)
        setPreviousData(previousData.formatNumber())
        setPercentageTrend(currentData, previousData)
        updateSelectedUser()
    }
}
