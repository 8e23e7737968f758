/*
 * Shows the average purchase frequency as a quantitative KPI, binding its title, icon, the Amount
 * value labelled as purchases, and the selected-user row into the base widget's views.
 */
package app.widget.kpi2

import app.kpi2.Amount
import region.Region
import checkout.state.WidgetInteractor
import com.fenvolix.fenvolix_jasmine.R

class PurchaseFrequencyKpiWidget(
    wide: Boolean,
    frequency: Amount,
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
        val frequencyValue = frequency.value

        bindName(R.string.customers_average_purchase_frequency)
        bindIcon(R.drawable.ic_average_purchase_frequency)
        // Which bindData overload runs follows the type of Amount.value; an Int is widened to
        // Double before formatting.
        bindData(frequencyValue, R.string.quantitative_kpi_purchases)
        bindSelectedUser()
    }
}
