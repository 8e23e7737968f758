/*
 * Builds the payouts card from a pair of Payouts amounts. Both amounts are formatted in the given
 * currency and then compared for the trend.
 */
package app.widget.kpi3

import com.fenvolix.fenvolix_jasmine.R
import comparison.ComparisonPair
import checkout.state.WidgetInteractor
import region.Region
import app.report.model.Payouts
import app.common.util.formatCurrency
import java.util.Currency

class PayoutsCard(
    isWideView: Boolean,
    payouts: ComparisonPair<*>,
    currency: Currency,
    selectedUserVisible: Boolean,
    userFullName: String,
    userRegion: Region,
    interactor: WidgetInteractor
) : KpiWidgetBase(interactor, isWideView, selectedUserVisible, userFullName, userRegion) {

    init {
        // Both casts throw on a pair of another type or a null entry.
        val currentPayouts = (payouts.current as Payouts).amount
        val previousDayPayouts = (payouts.previous as Payouts).amount

        setTitle(R.string.affiliate_performance_page_payouts)
        setIcon(R.drawable.ic_payouts)
        // The current amount is passed raw with its formatter and currency, while the previous one
        // goes as preformatted text; they must share the currency for the trend to mean anything.
        setCurrentData(currentPayouts, Double::formatCurrency, currency)
        setPreviousData(previousDayPayouts.formatCurrency(currency))
        setPercentageTrend(currentPayouts, previousDayPayouts)
        updateSelectedUser()
    }
}
