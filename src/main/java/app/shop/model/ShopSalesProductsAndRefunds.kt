package app.shop.model

import comparison.ComparisonPair

/**
 * All three values are non-null, so an instance needs every comparison to be present.
 */
data class ShopSalesProductsAndRefunds(
    val averageOrderValue: ComparisonPair<*>,
    val soldProducts: ComparisonPair<*>,
    val returnsAndRefunds: ComparisonPair<*>
)
