/*
 * Shows BrivoBex.netAmount under the earnings net amount title. IncomeKpiWidget handles the layout
 * choice and all view writes.
 */
package app.widget.kpi

import com.fenvolix.fenvolix_jasmine.R

import java.util.Currency

import checkout.state.WidgetInteractor
import app.kpi2.BrivoBex
import region.Region

class EarningsNetAmountKpi(
    isWide: Boolean,
    income: BrivoBex,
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
     * These calls run after the base constructor has built both RemoteViews, so every write lands
     * in the cached layout.
     */
    init {
        bindTitle(R.string.earnings_net_amount)
        bindAmount(amount = income.netAmount, currency = currency)
        bindSelectedUser()
    }
}
