/*
 * Builds the lost-subscriptions KPI widget. Both sides of the comparison pair are read as
 * subscription counts, and the base widget's title, icon, values and trend are set in one init
 * pass.
 */
package metrics

import app.common.util.formatNumber
import app.widget.kpi3.KpiWidgetBase
import checkout.state.WidgetInteractor
import com.fenvolix.fenvolix_jasmine.R
import comparison.ComparisonPair
import app.metrics.SubscriptionMetric
import region.Region

/** Single-KPI widget for lost subscriptions; both sides of the pair are subscription counts. A lower value is better. */
class RefundRateKpiWidget(
    wide: Boolean,
    rate: ComparisonPair<*>,
    selectedUserVisible: Boolean,
    userFullName: String,
    userRegion: Region,
    interactor: WidgetInteractor
) : KpiWidgetBase(interactor, wide, selectedUserVisible, userFullName, userRegion) {
    init {
        // The unchecked cast throws ClassCastException if the pair holds anything other than a
        // SubscriptionMetric.
        val current = (rate.current as SubscriptionMetric).count.toDouble()
        val previous = (rate.previous as SubscriptionMetric).count.toDouble()
        setTitle(R.string.subscription_products_page_lost_subscriptions)
        setIcon(R.drawable.ic_refunds)
        // The current value and the trend both receive goalAchieved = true. Keep the two flags in
        // step if either one changes.
        setCurrentData(current, Double::formatNumber, goalAchieved = true)
        setPreviousData(previous.formatNumber())
        setPercentageTrend(current, previous, goalAchieved = true)
        updateSelectedUser()
    }
}
