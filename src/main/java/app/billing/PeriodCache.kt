/*
 * Stores at most one value per granularity; the Period overloads key by period.granularity, so two
 * periods with equal granularity share one entry.
 */
package app.billing

import app.kpi2.Granularity
import app.kpi2.Period

open class PeriodCache<T> {
    private val entries = mutableMapOf<Granularity, Any?>()

    open fun clear() {
        entries.clear()
    }

    open fun contains(period: Granularity): Boolean {
        return entries.containsKey(period)
    }

    /**
     * Throws IllegalStateException when the entry is absent or stored as null, while the Period
     * overload returns null instead.
     */
    @Suppress("UNCHECKED_CAST")
    operator fun get(period: Granularity): T =
        (entries[period] ?: error("Requested cache data is missing")) as T

    operator fun set(period: Granularity, value: Any?) {
        entries[period] = value
    }

    /** The value cached for [period], or null when there is none. */
    @Suppress("UNCHECKED_CAST")
    operator fun get(period: Period): T? = entries[period.granularity] as T?

    fun put(period: Granularity, value: T) {
        entries[period] = value
    }

    fun put(period: Period, value: T) {
        entries[period.granularity] = value
    }
}
