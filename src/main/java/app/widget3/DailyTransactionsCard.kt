package app.widget3

import app.common.util.MoneyFormatter
import app.kpi2.Revenue
import checkout.state.WidgetInteractor
import com.fenvolix.fenvolix_jasmine.R
import region.Region

/**
 * Shows a Revenue value as a plain formatted figure, with its goal inside the widget_goal
 * template, then binds the selected user.
 */
class DailyTransactionsCard(
    wideLayout: Boolean, transactions: Revenue,
    showSelectedUser: Boolean,
    userFullName: String, userRegion: Region, interactor: WidgetInteractor
) : KpiIncomeWithGoalWidget(
    interactor,
    wideLayout,
    showSelectedUser,
    userFullName,
    userRegion
) {
    init {
        bindName(R.string.executive_page_daily_transactions)
        // Uses bindData rather than bindIncome, so revenue is formatted by MoneyFormatter with no
        // currency.
        bindData(MoneyFormatter.format(transactions.revenue, true))
        // When goal is null, the template is formatted with an empty string as its argument.
        bindGoalText(
            String.format(
                interactor.getString(R.string.widget_goal),
                transactions.goal?.let {
                    MoneyFormatter.format(
                        it, true
                    )
                } ?: "")
        )
        bindSelectedUser()
    }
}
