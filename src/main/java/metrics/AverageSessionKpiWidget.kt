/*
 * Builds the gained-subscriptions KPI widget in one init pass. It reads both sides of the
 * comparison pair as subscription counts, then fills the base widget's title, icon, values and
 * trend before it shows the selected user.
 */
package metrics

import app.common.util.formatNumber
import app.widget.kpi3.KpiWidgetBase
import checkout.state.WidgetInteractor
import com.fenvolix.fenvolix_jasmine.R
import comparison.ComparisonPair
import app.metrics.SubscriptionMetric
import region.Region

/** Single-KPI widget for gained subscriptions; both sides of the pair are subscription counts. */
class AverageSessionKpiWidget(
    wide: Boolean,
    session: ComparisonPair<*>,
    selectedUserVisible: Boolean,
    userFullName: String,
    userRegion: Region,
    interactor: WidgetInteractor
) : KpiWidgetBase(interactor, wide, selectedUserVisible, userFullName, userRegion) {
    init {
        // The unchecked cast throws ClassCastException if the pair holds anything other than a
        // SubscriptionMetric. The Int counts become Double for the value and trend calls.
        val current = (session.current as SubscriptionMetric).count.toDouble()
        val previous = (session.previous as SubscriptionMetric).count.toDouble()
        setTitle(R.string.subscription_products_page_gained_subscriptions)
        // Zero is not a valid resource id, so this widget passes no icon drawable.
        setIcon(0)
        setCurrentData(current, Double::formatNumber)
        setPreviousData(previous.formatNumber())
        setPercentageTrend(current, previous)
        updateSelectedUser()
    }
}
