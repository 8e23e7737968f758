/*
 * Builds the customer lifetime value card from a pair of LifetimeValue values. The current and
 * previous values are formatted in the given currency and then compared for the trend.
 */
package app.widget.kpi3

import com.fenvolix.fenvolix_jasmine.R
import comparison.ComparisonPair
import customer.model.LifetimeValue
import checkout.state.WidgetInteractor
import region.Region
import app.common.util.formatCurrency
import java.util.Currency

class LifetimeValueCard(
    isWideView: Boolean,
    data: ComparisonPair<*>,
    currency: Currency,
    selectedUserVisible: Boolean,
    userFullName: String,
    userRegion: Region,
    interactor: WidgetInteractor
) : KpiWidgetBase(interactor, isWideView, selectedUserVisible, userFullName, userRegion) {

    init {
        // LifetimeValue comes from the customer model rather than the report model used by most
        // cards here. The casts throw on any other type or null.
        val lifetime = (data.current as LifetimeValue).value
        val previousDayLifetime = (data.previous as LifetimeValue).value

        setTitle(R.string.customers_page_lifetime_title)
        // 0 is Android's null resource id, so no icon drawable is named.
        setIcon(0)
        setCurrentData(lifetime, Double::formatCurrency, currency)
        setPreviousData(previousDayLifetime.formatCurrency(currency))
        setPercentageTrend(lifetime, previousDayLifetime)
        updateSelectedUser()
    }
}
