/*
 * Builds a conversion rate card from a pair of ConversionRate values. The optional conversion step
 * changes only the title. The percentage values, the previous-day text and the trend are handled
 * the same way for every step.
 */
package app.widget.kpi3

import com.fenvolix.fenvolix_jasmine.R
import comparison.ComparisonPair
import checkout.state.WidgetInteractor
import region.Region
import app.report.model.ConversionRate
import app.common.util.formatPercentage
import metrics.ConversionStep

class ConversionRateCard(
    isWideView: Boolean,
    conversionRate: ComparisonPair<*>,
    selectedUserVisible: Boolean,
    userFullName: String,
    userRegion: Region,
    interactor: WidgetInteractor,
    conversionStep: ConversionStep? = null
) : KpiWidgetBase(interactor, isWideView, selectedUserVisible, userFullName, userRegion) {

    init {
        // Both casts throw if the pair holds another type or null.
        val currentConversionRate = (conversionRate.current as ConversionRate).percents
        val previousDayConversionRate = (conversionRate.previous as ConversionRate).percents

        // SHOP and CHECKOUT each get their own title string; null and any other step fall to the
        // generic one, so adding a step needs a branch here to get a distinct title.
        when (conversionStep) {
            ConversionStep.SHOP -> setTitle(R.string.performance_page_conversation_rate_shop)
            ConversionStep.CHECKOUT -> setTitle(R.string.performance_page_conversation_rate_checkout)
            else -> setTitle(R.string.performance_page_conversation_rate)
        }
        setIcon(R.drawable.ic_conversion_rate)
        setCurrentData(currentConversionRate, Double::formatPercentage)
        setPreviousData(previousDayConversionRate.formatPercentage())
        setPercentageTrend(currentConversionRate, previousDayConversionRate)
        updateSelectedUser()
    }
}
