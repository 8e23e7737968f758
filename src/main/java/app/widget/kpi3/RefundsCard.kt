/*
 * Builds the refunds card from a pair of PerformanceModel values. Unlike the other cards here, it
 * hands each whole model to the base widget with the currency, rather than one extracted number
 * and a formatter.
 */
package app.widget.kpi3

import com.fenvolix.fenvolix_jasmine.R
import comparison.ComparisonPair
import checkout.state.WidgetInteractor
import app.performance.model.PerformanceModel
import region.Region
import java.util.Currency

class RefundsCard(
    isWideView: Boolean,
    unitsLost: ComparisonPair<*>,
    currency: Currency,
    selectedUserVisible: Boolean,
    userFullName: String,
    userRegion: Region,
    interactor: WidgetInteractor
) : KpiWidgetBase(interactor, isWideView, selectedUserVisible, userFullName, userRegion) {

    init {
        // The casts throw if the pair holds another type or null.
        val refunds = unitsLost.current as PerformanceModel
        val previousDayRefunds = unitsLost.previous as PerformanceModel

        setTitle(R.string.affiliates_page_refunds)
        setIcon(R.drawable.ic_refunds)
        // The current and previous models go through separate setters, each taking the currency
        // itself.
        setAllForData(refunds, currency)
        setPreviousPeriodData(previousDayRefunds, currency)
        // Only the amount fields feed the trend, with true passed positionally as the third
        // argument.
        setPercentageTrend(refunds.amount, previousDayRefunds.amount, true)
        updateSelectedUser()
    }
}
