/*
 * Shows the average customer lifespan as a quantitative KPI, binding its title, icon, the Percent
 * value labelled in days, and the selected-user row into the base widget's views.
 */
package app.widget.kpi2

import app.kpi2.Percent
import region.Region
import checkout.state.WidgetInteractor
import com.fenvolix.fenvolix_jasmine.R

class CustomerLifespanKpiWidget(
    wide: Boolean,
    lifespan: Percent,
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
        val lifespanValue = lifespan.value
        bindName(R.string.customers_average_customer_lifespan)
        bindIcon(R.drawable.ic_average_customer_lifespan)
        // Which bindData overload is used, Int or Double, follows the type of Percent.value;
        // either way it ends in the Double version.
        bindData(lifespanValue, R.string.quantitative_kpi_days)
        bindSelectedUser()
    }
}
