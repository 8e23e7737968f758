package app.common.util

/** Runs a block only when all of its nullable inputs are present; otherwise returns null. */
object NullableMath {
    /**
     * Only null skips the block; zero, false and empty values count as present. A block that
     * returns null gives the same null as a missing input.
     */
    inline fun <A : Any, B : Any, R> safeLet(a: A?, b: B?, block: (A, B) -> R): R? =
        if (a != null && b != null) block(a, b) else null

    inline fun <A : Any, B : Any, R> zip2(a: A?, b: B?, block: (A, B) -> R): R? = safeLet(a, b, block)

    inline fun <A : Any, B : Any, R> ifBothNotNull(a: A?, b: B?, block: (A, B) -> R): R? = safeLet(a, b, block)

    /**
     * Same rule as safeLet, for three inputs.
     */
    inline fun <A : Any, B : Any, C : Any, R> zip3(a: A?, b: B?, c: C?, block: (A, B, C) -> R): R? =
        if (a != null && b != null && c != null) block(a, b, c) else null

    inline fun <A : Any, B : Any, C : Any, R> combine(a: A?, b: B?, c: C?, block: (A, B, C) -> R): R? = zip3(a, b, c, block)

    /** Runs [block] only when all four extrema are known (the block reads them smart-cast). */
    inline fun <R> updateExtrema(a: Any?, b: Any?, c: Any?, d: Any?, block: () -> R): R? =
        if (a != null && b != null && c != null && d != null) block() else null
}
