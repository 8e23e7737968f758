package app.sales.ui

import android.view.View
import app.common.util.makeGone
import app.common.util.makeVisible
import app.kpi2.CountValue
import app.kpi2.TopProduct
import app.ui.dropdown.Trend
import com.fenvolix.app.common.ui.views.PerformanceView
import comparison.ComparisonPair
import ui.topproducts.TopProductsAdapter

/** The current period's value of a comparison. */
internal val ComparisonPair<*>.value1: Any? get() = current

/** The previous period's value of a comparison. */
internal val ComparisonPair<*>.value2: Any? get() = previous

internal val CountValue.value: Int get() = count

internal var PerformanceView.isLoadingState: Boolean
    get() = loadingState
    set(value) {
        loadingState = value
    }

internal fun PerformanceView.bindTextValues(
    value: Number,
    currentText: String,
    oldText: String?,
    percentageChange: Pair<Number, Trend>?,
    isReverseColor: Boolean = false,
    redCurrentPeriod: Boolean = false
) = bindTextValues(value.toDouble(), currentText, oldText, percentageChange, isReverseColor, redCurrentPeriod)

internal fun TopProductsAdapter.setProducts(items: List<Any>) {
    products = items.filterIsInstance<TopProduct>()
}

internal fun TopProductsAdapter.getProducts(): List<TopProduct> = products
