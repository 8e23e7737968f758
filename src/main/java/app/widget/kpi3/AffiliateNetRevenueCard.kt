/*
 * Turns a comparison pair of AffiliateRevenueData into the affiliate net revenue KPI card. The
 * init block reads the current and previous amounts. It then gives KpiWidgetBase the title, the
 * icon, both values formatted in the given currency and the trend. It calls updateSelectedUser
 * last.
 */
package app.widget.kpi3

import com.fenvolix.fenvolix_jasmine.R
import comparison.ComparisonPair
import checkout.state.WidgetInteractor
import region.Region
import app.report.model.AffiliateRevenueData
import app.common.util.formatCurrency
import java.util.Currency

/**
 * Only data and currency are used here; the other arguments go straight to KpiWidgetBase.
 */
class AffiliateNetRevenueCard(
    isWideView: Boolean,
    data: ComparisonPair<*>,
    currency: Currency,
    selectedUserVisible: Boolean,
    userFullName: String,
    userRegion: Region,
    interactor: WidgetInteractor
) : KpiWidgetBase(interactor, isWideView, selectedUserVisible, userFullName, userRegion) {

    init {
        // Both casts throw if the pair holds another type or a null value, so callers must match
        // this card with AffiliateRevenueData.
        val affiliateNetRevenue = (data.current as AffiliateRevenueData).amount
        val previousDayAffiliateNetRevenue = (data.previous as AffiliateRevenueData).amount

        setTitle(R.string.performance_page_affiliates_net_revenue)
        setIcon(R.drawable.ic_affiliates_net_revenue)
        setCurrentData(affiliateNetRevenue, Double::formatCurrency, currency)
        setPreviousData(previousDayAffiliateNetRevenue.formatCurrency(currency))
        setPercentageTrend(affiliateNetRevenue, previousDayAffiliateNetRevenue)
        updateSelectedUser()
    }
}
