/*
 * Builds the clicks card from a pair of Clicks values. The current and previous counts are shown
 * as plain formatted numbers, and the same two values feed the trend.
 */
package app.widget.kpi3

import com.fenvolix.fenvolix_jasmine.R
import comparison.ComparisonPair
import checkout.state.WidgetInteractor
import region.Region
import app.report.model.Clicks
import app.common.util.formatNumber

class ClicksCard(
    isWideView: Boolean,
    clicks: ComparisonPair<*>,
    selectedUserVisible: Boolean,
    userFullName: String,
    userRegion: Region,
    interactor: WidgetInteractor
) : KpiWidgetBase(interactor, isWideView, selectedUserVisible, userFullName, userRegion) {

    init {
        // The casts throw on a pair of another type or on null, so the card is never built from
        // mismatched data.
        val currentClicks = (clicks.current as Clicks).count
        val previousDayClicks = (clicks.previous as Clicks).count

        setTitle(R.string.affiliate_performance_page_clicks)
        setIcon(R.drawable.ic_clicks)
        setCurrentData(currentClicks, Double::formatNumber)
        setPreviousData(previousDayClicks.formatNumber())
        setPercentageTrend(currentClicks, previousDayClicks)
        updateSelectedUser()
    }
}
