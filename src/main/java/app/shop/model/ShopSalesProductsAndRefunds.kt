/*
 * Groups three comparison pairs for a shop. unitsSold re-exposes soldProducts with CountValue
 * sides through an unchecked cast, so element types are never checked when it is read.
 */
package app.shop.model

import app.kpi2.CountValue
import comparison.ComparisonPair

data class ShopSalesProductsAndRefunds(
    val averageOrderValue: ComparisonPair<*>,
    val soldProducts: ComparisonPair<*>,
    val returnsAndRefunds: ComparisonPair<*>
) {
    /** The sold-products pair, whose sides are unit counts. */
    @Suppress("UNCHECKED_CAST")
    val unitsSold: ComparisonPair<CountValue> get() = soldProducts as ComparisonPair<CountValue>
}
