/*
 * Builds the net income card from a pair of AffiliateRevenueData amounts. It reads the same field
 * as the affiliate net revenue card; only the title and icon differ.
 */
package app.widget.kpi3

import com.fenvolix.fenvolix_jasmine.R
import comparison.ComparisonPair
import checkout.state.WidgetInteractor
import region.Region
import app.report.model.AffiliateRevenueData
import app.common.util.formatCurrency
import java.util.Currency

class IncomeCard(
    isWideView: Boolean,
    income: ComparisonPair<*>,
    currency: Currency,
    selectedUserVisible: Boolean,
    userFullName: String,
    userRegion: Region,
    interactor: WidgetInteractor
) : KpiWidgetBase(interactor, isWideView, selectedUserVisible, userFullName, userRegion) {

    init {
        // The casts throw on a pair of another type or null.
        val currentIncome = (income.current as AffiliateRevenueData).amount
        val previousDayIncome = (income.previous as AffiliateRevenueData).amount

        setTitle(R.string.affiliate_performance_page_net_income)
        // Passes 0, Android's null resource id, so no drawable is named for this card; the cards
        // for lifetime value, net revenue and revenue do the same.
        setIcon(0)
        setCurrentData(currentIncome, Double::formatCurrency, currency)
        setPreviousData(previousDayIncome.formatCurrency(currency))
        setPercentageTrend(currentIncome, previousDayIncome)
        updateSelectedUser()
    }
}
