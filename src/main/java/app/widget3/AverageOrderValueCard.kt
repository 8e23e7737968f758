/*
 * Shows the revenue and goal of ProgressData.period in the given currency, using the base widget's
 * income and goal binders.
 */
package app.widget3

import app.kpi2.ProgressData
import checkout.state.WidgetInteractor
import com.fenvolix.fenvolix_jasmine.R
import java.util.Currency
import region.Region

class AverageOrderValueCard(
    wideLayout: Boolean, revenueGoals: ProgressData,
    currency: Currency,
    showSelectedUser: Boolean,
    userFullName: String,
    userRegion: Region,
    interactor: WidgetInteractor
) : KpiIncomeWithGoalWidget(
    interactor,
    wideLayout,
    showSelectedUser, userFullName, userRegion
) {
    init {
        bindName(R.string.executive_page_average_order_value)
        // When period is null, both the income here and the goal below receive Double.NaN, so both
        // binders still run.
        bindIncome(
            revenueGoals.period?.revenue ?: Double.NaN,
            currency
        )
        bindGoal(revenueGoals.period?.goal ?: Double.NaN, currency)
        bindSelectedUser()
    }
}
