/*
 * Bundles three nullable comparisons for a shop: a cancellation-rate pair plus conversion-rate and
 * page-view results.
 */
package app.shop.model

import comparison.ComparisonPair
import comparison.ComparisonResult

data class ShopPerformanceRatesWithViews(
    val cancellationRate: ComparisonPair<*>?,
    val conversionRate: ComparisonResult<*>?,
    val totalPageViews: ComparisonResult<*>?
)
