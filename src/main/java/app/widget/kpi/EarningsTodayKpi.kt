/*
 * Shows BrivoBex.today under the earnings today title. The base class owns the RemoteViews and all
 * text sizing.
 */
package app.widget.kpi

import com.fenvolix.fenvolix_jasmine.R

import java.util.Currency

import checkout.state.WidgetInteractor
import app.kpi2.BrivoBex
import region.Region

class EarningsTodayKpi(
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
     * These three calls write to separate view ids, so their order changes nothing in the widget
     * that results.
     */
    init {
        bindTitle(nameId = R.string.earnings_today)
        bindAmount(amount = income.today, currency = currency)
        bindSelectedUser()
    }
}
