package app.widget.kpi

import com.fenvolix.fenvolix_jasmine.R

import java.util.Currency

import checkout.state.WidgetInteractor
import app.kpi2.PayoutMetric
import region.Region

/**
 * Shows today's payouts under the payouts_today title. The base constructor has already built the
 * RemoteViews before this init block runs.
 */
class PayoutsTodayKpi(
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
        bindTitle(nameId = R.string.payouts_today)
        bindAmount(amount = payouts.today, currency = currency)
        bindSelectedUser()
    }
}
