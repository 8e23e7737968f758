package app.widget.kpi

import com.fenvolix.fenvolix_jasmine.R

import java.util.Currency

import checkout.state.WidgetInteractor
import app.kpi2.PayoutMetric
import region.Region

/**
 * Shows this year's payouts under the payouts_this_year title. The base constructor has already
 * built the RemoteViews before this init block runs.
 */
class PayoutsThisYearKpi(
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
     * The title, amount and user bindings each touch separate views, so the order of these calls
     * does not affect what is displayed.
     */
    init {
        bindTitle(R.string.payouts_this_year)
        bindAmount(amount = payouts.thisYear, currency = currency)
        bindSelectedUser()
    }
}
