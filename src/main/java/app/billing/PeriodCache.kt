package app.billing

import app.kpi2.Granularity

/**
 * Stores one value per Granularity; a stored null still counts as present for contains.
 */
open class PeriodCache {
    private val entries = mutableMapOf<Granularity, Any?>()

    open fun clear() {
        entries.clear()
    }

    open fun contains(period: Granularity): Boolean {
        return entries.containsKey(period)
    }

    /**
     * Throws when the key is absent or its stored value is null, so check contains first.
     */
    operator fun get(period: Granularity): Any =
        entries[period] ?: error("Requested cache data is missing")

    operator fun set(period: Granularity, value: Any?) {
        entries[period] = value
    }
}
