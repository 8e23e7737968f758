/*
 * Shows the average time between orders as a quantitative KPI, binding its title, icon, the
 * Average value labelled in days, and the selected-user row into the base widget's views.
 */
package app.widget.kpi2

import app.kpi2.Average
import region.Region
import checkout.state.WidgetInteractor
import com.fenvolix.fenvolix_jasmine.R

class TimeBetweenOrdersKpiWidget(
    wide: Boolean,
    data: Average,
    showSelectedUser: Boolean,
    userFullName: String,
    userRegion: Region,
    interactor: WidgetInteractor
) : QuantitativeKpiWidget(
    interactor = interactor,
    wide = wide,
    showSelectedUser = showSelectedUser,
    userFullName = userFullName,
    userRegion = userRegion
) {
    init {
        val value = data.value
        bindName(R.string.customers_average_time_between_orders)
        bindIcon(R.drawable.ic_average_time_between_orders)
        // Whether the Int or Double overload is chosen follows the type of Average.value; both end
        // up in the Double version.
        bindData(value, R.string.quantitative_kpi_days)
        bindSelectedUser()
    }

}
