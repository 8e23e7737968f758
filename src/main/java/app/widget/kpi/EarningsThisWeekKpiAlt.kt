/*
 * Shows BrivoBex.thisWeek under the earnings this week title, with the same constructor and bind
 * calls as EarningsThisWeekKpi.
 */
package app.widget.kpi

import com.fenvolix.fenvolix_jasmine.R

import java.util.Currency

import checkout.state.WidgetInteractor
import app.kpi2.BrivoBex
import region.Region

class EarningsThisWeekKpiAlt(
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
     * The superclass initializes first, so the cached RemoteViews exist by the time these writes
     * happen.
     */
    init {
        bindTitle(R.string.earnings_this_week)
        bindAmount(amount = income.thisWeek, currency = currency)
        bindSelectedUser()
    }
}
