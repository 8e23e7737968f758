package checkout.state

import comparison.ComparisonPair
import comparison.ComparisonResult

/** The shop-page pair of a rate (see [ComparisonResult]). */
val <T> ComparisonResult<T>.shop: ComparisonPair<T> get() = current

/** The checkout-page pair of a rate (see [ComparisonResult]). */
val <T> ComparisonResult<T>.checkout: ComparisonPair<T> get() = previous
