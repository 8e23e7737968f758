package app.cache

import app.kpi2.Period

/**
 * Facade for coordinating multiple caches.
 * Delegates clearing and lookups to the registered [DataCache] instances.
 */
class CacheGroup {
    private val caches: MutableList<DataCache> = mutableListOf()

    /** Clears all registered caches. */
    fun clearAll() {
        caches.forEach { it.clear() }
    }

    /**
     * Checks whether every registered cache holds data for the item and period.
     * Returns false when no caches are registered.
     */
    fun containsInAll(itemId: Int, period: Period): Boolean {
        // Without this check, all() on an empty list would report true.
        if (caches.isEmpty()) return false
        return caches.all { it.containsItem(itemId, period) }
    }

    /** Registers the concrete cache instances under the facade. */
    fun setCaches(vararg cache: DataCache): MutableList<DataCache> {
        // Replaces rather than appends, so earlier registrations are dropped; the returned list is
        // the live backing list.
        this.caches.clear()
        this.caches.addAll(cache)
        return this.caches
    }
}
