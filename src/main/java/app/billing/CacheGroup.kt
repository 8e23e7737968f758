/*
 * Groups period caches so they can be cleared together and checked for a cached granularity as one
 * unit; register and addCaches both append to the same list.
 */
package app.billing

import app.kpi2.Granularity
import app.kpi2.Period

class CacheGroup(vararg caches: PeriodCache<*>) {
    private val caches = mutableListOf<PeriodCache<*>>(*caches)

    fun addCaches(vararg caches: PeriodCache<*>) {
        this.caches.addAll(caches)
    }

    fun clearAll() {
        caches.forEach { it.clear() }
    }

    fun containsPeriod(timePeriod: Granularity): Boolean {
        // An empty group yields true.
        return caches.all { it.contains(timePeriod) }
    }

    /** Adds caches to the group, so that clearing the group clears them too. */
    fun register(vararg caches: PeriodCache<*>) {
        addCaches(*caches)
    }

    fun containsPeriod(timePeriod: Period): Boolean = containsPeriod(timePeriod.granularity)
}
