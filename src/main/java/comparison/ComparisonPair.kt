package comparison

/** A value of the current period next to the same value of the previous period. */
data class ComparisonPair<T>(val current: T, val previous: T) {
    /**
     * Aliases, so code written for Pair's first and second reads current and previous.
     */
    val first: T get() = current
    val second: T get() = previous
}
