package app.kpi2

/** A comparison period of the analytics pages; each matches the [Granularity] of the same name. */
enum class Period {
    DAILY, WEEKLY, MONTHLY, QUARTERLY, YEARLY;

    val granularity: Granularity get() = Granularity.valueOf(name)

    companion object {
        // The lookup is by name, so a Granularity with no Period of the same name throws
        // IllegalArgumentException.
        fun of(granularity: Granularity): Period = valueOf(granularity.name)
    }
}
