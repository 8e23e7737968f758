/*
 * Shows the count of active customers as a quantitative KPI, filling the title, icon, number with
 * its customers label and the selected-user row inside QuantitativeKpiWidget's RemoteViews.
 */
package app.widget.kpi2

import app.kpi2.CountValue
import region.Region
import checkout.state.WidgetInteractor
import com.fenvolix.fenvolix_jasmine.R

class ActiveCustomersKpiWidget(
    wide: Boolean,
    data: CountValue,
    showSelectedUser: Boolean,
    userFullName: String,
    userRegion: Region,
    interactor: WidgetInteractor
) : QuantitativeKpiWidget(
    interactor,
    wide,
    showSelectedUser,
    userFullName,
    userRegion
) {
    /**
     * Binding runs during construction; the base class's RemoteViews already exist because
     * superclass properties are initialized before this init block.
     */
    init {
        val count = data.count
        bindName(R.string.customers_active_in_last_year)
        bindIcon(R.drawable.ic_active_in_last_year)
        bindData(count, R.string.customers_customers)
        bindSelectedUser()
    }
}
