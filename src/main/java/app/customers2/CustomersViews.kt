package app.customers2

import android.view.View
import app.common.util.makeGone
import app.common.util.makeVisible
import app.kpi2.LabeledValue
import app.kpi2.TitledValue
import comparison.ComparisonPair
import customer.adapters.CustomerByValueAdapter
import customer.adapters.CustomerMatrixAdapter
import customer.adapters.CustomerPurchaseAdapter
import customer.model.Customer

/** A loading flag that was never posted (null) counts as not loading. */
internal operator fun Boolean?.not(): Boolean = this != true

/** The current period's customers of a lifetime-value matrix. */
internal fun ComparisonPair<*>?.getFirst(): List<Customer> =
    (this?.current as? List<*>).orEmpty().filterIsInstance<Customer>()

/** The previous period's customers of a lifetime-value matrix. */
internal fun ComparisonPair<*>?.getSecond(): List<Customer> =
    (this?.previous as? List<*>).orEmpty().filterIsInstance<Customer>()

/**
 * Fed from getFirst(): the current period's customers. That list is empty when the pair is null or
 * its current half isn't a list.
 */
internal fun CustomerMatrixAdapter.setFirstItems(customers: MutableList<Customer>) {
    items = customers
}

/**
 * Fed from getSecond(): the previous period's customers, kept apart from items.
 */
internal fun CustomerMatrixAdapter.setSecondItems(customers: MutableList<Customer>) {
    compareItems = customers
}

internal fun CustomerMatrixAdapter.getItems(): List<Customer> = items

/** The audience grouped by purchases. */
internal fun CustomerPurchaseAdapter.setItems(values: List<Any?>) {
    // Anything that isn't a LabeledValue, nulls included, is dropped instead of failing. The rest
    // keep their order.
    items = values.filterIsInstance<LabeledValue>()
}

internal fun CustomerPurchaseAdapter.getItems(): List<LabeledValue> = items

/** The audience grouped by the amount spent. */
internal fun CustomerByValueAdapter.setItems(values: List<Any?>) {
    // Anything that isn't a TitledValue, nulls included, is dropped. The rest keep their order.
    items = values.filterIsInstance<TitledValue>()
}

internal fun CustomerByValueAdapter.getItems(): List<TitledValue> = items
