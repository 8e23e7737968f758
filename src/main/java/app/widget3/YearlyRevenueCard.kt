/*
 * Shows a year's revenue and its goal in the given currency, then binds the selected user.
 */
package app.widget3

import app.kpi2.Revenue
import checkout.state.WidgetInteractor
import com.fenvolix.fenvolix_jasmine.R
import java.util.Currency
import region.Region

class YearlyRevenueCard(
    wideLayout: Boolean, yearlyIncome: Revenue,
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
        bindName(R.string.executive_page_year_revenue)
        bindIncome(yearlyIncome.revenue, currency)
        // A null goal becomes Double.NaN, so bindGoal is called whether or not a goal is set.
        bindGoal(yearlyIncome.goal ?: Double.NaN, currency)
        bindSelectedUser()
    }
}
