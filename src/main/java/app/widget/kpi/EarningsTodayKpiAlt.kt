/*
 * Shows BrivoBex.today under the earnings today title, with the same constructor and bind calls as
 * EarningsTodayKpi.
 */
package app.widget.kpi

import com.fenvolix.fenvolix_jasmine.R

import java.util.Currency

import checkout.state.WidgetInteractor
import app.kpi2.BrivoBex
import region.Region

class EarningsTodayKpiAlt(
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
     * The cached RemoteViews already exist here because the superclass initializes before this
     * block runs.
     */
    init {
        bindTitle(nameId = R.string.earnings_today)
        bindAmount(amount = income.today, currency = currency)
        bindSelectedUser()
    }
}
