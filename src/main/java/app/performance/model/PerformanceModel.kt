package app.performance.model

/** Units lost to refunds in a period and the revenue they took back. */
data class PerformanceModel(val unitsLost: Int, val revenueLost: Double) {
    val value: Double get() = revenueLost
    val amount: Double get() = revenueLost
    /**
     * The unit count as a Double, so 3 units gives 3.0.
     */
    val change: Double get() = unitsLost.toDouble()
}
