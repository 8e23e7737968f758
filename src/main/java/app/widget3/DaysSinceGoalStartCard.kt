/*
 * Shows ProgressData.current as the main figure and ProgressData.previous inside the
 * widget_goal_left template, then binds the selected user.
 */
package app.widget3

import app.common.util.MoneyFormatter
import app.kpi2.ProgressData
import checkout.state.WidgetInteractor
import com.fenvolix.fenvolix_jasmine.R
import region.Region

class DaysSinceGoalStartCard(
    wideLayout: Boolean, revenueGoals: ProgressData,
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
        bindName(R.string.executive_page_days_since_goal_start)
        // A null current is shown as an empty string instead of a number.
        bindData(revenueGoals.current?.let {
            MoneyFormatter.format(
                it,
                true
            )
        } ?: "")
        // When previous is null, the template is still formatted, with an empty string as its
        // argument, so the template's fixed text is still shown.
        bindGoalText(
            String.format(
                interactor.getString(R.string.widget_goal_left),
                revenueGoals.previous?.let {
                    MoneyFormatter.format(
                        it, true
                    )
                } ?: "")
        )
        bindSelectedUser()
    }
}
