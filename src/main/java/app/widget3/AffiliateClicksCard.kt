/*
 * Affiliate card that shows the click amount from a GoalProgress as its main figure and the goal
 * percentage in its goal line, then binds the selected user.
 */
package app.widget3

import app.common.util.MoneyFormatter
import app.kpi2.GoalProgress
import checkout.state.WidgetInteractor
import com.fenvolix.fenvolix_jasmine.R
import region.Region

class AffiliateClicksCard(
    wideLayout: Boolean, clicks: GoalProgress,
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
        bindName(R.string.affiliate_executive_page_clicks)
        // The amount here and the percentage below both go through MoneyFormatter with the same
        // true flag.
        bindData(MoneyFormatter.format(clicks.amount, true))
        // The formatted percentage is the single argument passed to the widget_goal template.
        bindGoalText(
            String.format(
                interactor.getString(R.string.widget_goal),
                MoneyFormatter.format(
                    clicks.percentage(),
                    true
                )
            )
        )
        bindSelectedUser()
    }
}
