/*
 * Builds the earnings card from a pair of ClicksEarning values. Both earnings are formatted in the
 * given currency and compared for the trend.
 */
package app.widget.kpi3

import com.fenvolix.fenvolix_jasmine.R
import comparison.ComparisonPair
import checkout.state.WidgetInteractor
import region.Region
import app.report.model.ClicksEarning
import app.common.util.formatCurrency
import java.util.Currency

class EarningsCard(
    isWideView: Boolean,
    earnings: ComparisonPair<*>,
    currency: Currency,
    selectedUserVisible: Boolean,
    userFullName: String,
    userRegion: Region,
    interactor: WidgetInteractor
) : KpiWidgetBase(interactor, isWideView, selectedUserVisible, userFullName, userRegion) {

    init {
        // Reads the earning field, not an amount, and the casts throw if the pair holds another
        // type or null.
        val currentEarnings = (earnings.current as ClicksEarning).earning
        val previousDayEarnings = (earnings.previous as ClicksEarning).earning

        setTitle(R.string.affiliate_performance_page_earning_click)
        setIcon(R.drawable.ic_earning_click)
        // The current value goes in raw with its formatter and currency, while the previous one is
        // passed already formatted; both must use the same currency to be comparable.
        setCurrentData(currentEarnings, Double::formatCurrency, currency)
        setPreviousData(previousDayEarnings.formatCurrency(currency))
        setPercentageTrend(currentEarnings, previousDayEarnings)
        updateSelectedUser()
    }
}
