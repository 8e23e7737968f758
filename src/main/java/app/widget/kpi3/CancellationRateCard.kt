/*
 * Builds the cancellation and refund rate card from a pair of CancellationRate values. It shows
 * the current and previous percentages and a trend between them.
 */
package app.widget.kpi3

import com.fenvolix.fenvolix_jasmine.R
import comparison.ComparisonPair
import checkout.state.WidgetInteractor
import region.Region
import app.report.model.CancellationRate
import app.common.util.formatPercentage

class CancellationRateCard(
    isWideView: Boolean,
    data: ComparisonPair<*>,
    selectedUserVisible: Boolean,
    userFullName: String,
    userRegion: Region,
    interactor: WidgetInteractor
) : KpiWidgetBase(interactor, isWideView, selectedUserVisible, userFullName, userRegion) {

    init {
        // A pair holding anything other than CancellationRate, or null, makes these casts throw
        // before any setter runs.
        val cancellationRate = (data.current as CancellationRate).percents
        val previousDayCancellationRate = (data.previous as CancellationRate).percents

        setTitle(R.string.performance_page_cancellation_refund_rate)
        setIcon(R.drawable.ic_cancellation)
        // Both this call and the trend call pass goalAchieved = true, while the count and money
        // cards here leave it out, so change the two together.
        setCurrentData(cancellationRate, Double::formatPercentage, goalAchieved = true)
        setPreviousData(previousDayCancellationRate.formatPercentage())
        setPercentageTrend(cancellationRate, previousDayCancellationRate, goalAchieved = true)
        updateSelectedUser()
    }
}
