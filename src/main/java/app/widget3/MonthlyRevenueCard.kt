/*
 * Shows a month's revenue and its goal in the given currency, then binds the selected user.
 */
package app.widget3

import app.kpi2.Revenue
import checkout.state.WidgetInteractor
import com.fenvolix.fenvolix_jasmine.R
import java.util.Currency
import region.Region

class MonthlyRevenueCard(
    wideLayout: Boolean, monthlyIncome: Revenue,
    currency: Currency,
    showSelectedUser: Boolean,
    userFullName: String,
    userRegion: Region,
    interactor: WidgetInteractor
) : KpiIncomeWithGoalWidget(
    interactor,
    wideLayout,
    showSelectedUser,
    userFullName,
    userRegion
) {
    init {
        bindName(R.string.executive_page_monthly_revenue)
        bindIncome(monthlyIncome.revenue, currency)
        // A null goal becomes Double.NaN, so bindGoal is called whether or not a goal is set.
        bindGoal(monthlyIncome.goal ?: Double.NaN, currency)
        bindSelectedUser()
    }
}
