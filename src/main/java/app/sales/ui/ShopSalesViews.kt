package app.sales.ui

import android.view.View
import app.common.util.makeGone
import app.common.util.makeVisible
import app.kpi2.CountValue
import app.kpi2.TopProduct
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

internal fun TopProductsAdapter.setProducts(items: List<Any>) {
    products = items.filterIsInstance<TopProduct>()
}

internal fun TopProductsAdapter.getProducts(): List<TopProduct> = products
