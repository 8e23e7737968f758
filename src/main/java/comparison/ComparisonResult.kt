package comparison

/** Two comparison pairs of one rate, e.g. the shop pair as [current] and the checkout pair as [previous]. */
data class ComparisonResult<T>(val current: ComparisonPair<T>, val previous: ComparisonPair<T>)
