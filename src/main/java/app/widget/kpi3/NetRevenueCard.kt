/*
 * Builds the affiliates net revenue card from a pair of AffiliateSalesBreakdown values. It uses
 * the same revenue field and steps as RevenueCard, and only the title string differs.
 */
package app.widget.kpi3

import com.fenvolix.fenvolix_jasmine.R
import comparison.ComparisonPair
import checkout.state.WidgetInteractor
import region.Region
import sales.AffiliateSalesBreakdown
import app.common.util.formatCurrency
import java.util.Currency

class NetRevenueCard(
    isWideView: Boolean,
    netRevenue: ComparisonPair<*>,
    currency: Currency,
    selectedUserVisible: Boolean,
    userFullName: String,
    userRegion: Region,
    interactor: WidgetInteractor
) : KpiWidgetBase(interactor, isWideView, selectedUserVisible, userFullName, userRegion) {

    init {
        // The casts throw if the pair holds another type or null.
        val revenue = (netRevenue.current as AffiliateSalesBreakdown).revenue
        val previousDayRevenue = (netRevenue.previous as AffiliateSalesBreakdown).revenue

        setTitle(R.string.affiliates_page_revenue)
        // 0 is Android's null resource id, so no drawable is named for this card.
        setIcon(0)
        setCurrentData(revenue, Double::formatCurrency, currency)
        setPreviousData(previousDayRevenue.formatCurrency(currency))
        setPercentageTrend(revenue, previousDayRevenue)
        updateSelectedUser()
    }
}
