/*
 * Builds the customers card from a pair of Customers values. The current and previous counts are
 * formatted as numbers and compared for the trend.
 */
package app.widget.kpi3

import com.fenvolix.fenvolix_jasmine.R
import comparison.ComparisonPair
import checkout.state.WidgetInteractor
import region.Region
import app.report.model.Customers
import app.common.util.formatNumber

class CustomersCard(
    isWideView: Boolean,
    customers: ComparisonPair<*>,
    selectedUserVisible: Boolean,
    userFullName: String,
    userRegion: Region,
    interactor: WidgetInteractor
) : KpiWidgetBase(interactor, isWideView, selectedUserVisible, userFullName, userRegion) {

    init {
        // The casts throw on a pair of another type or a null entry.
        val currentCustomers = (customers.current as Customers).count
        val previousDayCustomers = (customers.previous as Customers).count

        setTitle(R.string.performance_page_customers)
        setIcon(R.drawable.ic_customers)
        // The formatter is passed as a function reference for the current value, while the
        // previous value is formatted here before being passed as text.
        setCurrentData(currentCustomers, Double::formatNumber)
        setPreviousData(previousDayCustomers.formatNumber())
        setPercentageTrend(currentCustomers, previousDayCustomers)
        updateSelectedUser()
    }
}
