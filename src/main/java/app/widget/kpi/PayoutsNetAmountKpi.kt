package app.widget.kpi

import com.fenvolix.fenvolix_jasmine.R

import java.util.Currency

import checkout.state.WidgetInteractor
import app.kpi2.PayoutMetric
import region.Region

/**
 * Shows the net amount of payouts under the payouts_net_amount title. The base constructor has
 * already built the RemoteViews before this init block runs.
 */
class PayoutsNetAmountKpi(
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
        bindTitle(R.string.payouts_net_amount)
        bindAmount(amount = payouts.netAmount, currency = currency)
        bindSelectedUser()
    }
}
