/*
 * Shows PayoutMetric.thisMonth under the affiliate payouts this month title, through the wide or
 * narrow layout that IncomeKpiWidget picks from isWide.
 */
package app.widget.kpi

import com.fenvolix.fenvolix_jasmine.R

import java.util.Currency

import checkout.state.WidgetInteractor
import app.kpi2.PayoutMetric
import region.Region

class AffiliatePayoutsThisMonthKpi(
    isWide: Boolean,
    payouts: PayoutMetric,
    currency: Currency,
    isSelectedUserVisible: Boolean,
    userFullName: String,
    userRegion: Region,
    interactor: WidgetInteractor
) : IncomeKpiWidget(
    interactor = interactor,
    isWide = isWide,
    isSelectedUserVisible = isSelectedUserVisible,
    userFullName = userFullName,
    userRegion = userRegion
) {

    /**
     * Each bind call writes only to the views of the layout chosen by isWide, and the views of the
     * other layout are never written.
     */
    init {
        bindTitle(nameId = R.string.affiliate_payouts_this_month)
        bindAmount(amount = payouts.thisMonth, currency = currency)
        bindSelectedUser()
    }
}
