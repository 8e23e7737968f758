package shop

import app.cache.DataCache
import app.kpi2.Granularity
import app.kpi2.Period

/**
 * A typed cache of one page's data per shop id and period, for the shop pages' CacheGroup.
 */
class PeriodCache<T> : DataCache() {

    private val items = app.cache.PeriodCache()

    /**
     * Clears the base cache and the typed items together.
     */
    override fun clear() {
        super.clear()
        items.clear()
    }

    /**
     * Always false, so a check by period alone never hits. Use containsItem with a shop id.
     */
    override fun isAvailable(period: Period): Boolean = false

    override fun containsItem(itemId: Int, period: Period): Boolean = items.containsItem(itemId, period)

    /**
     * Keyed by the period built from granularity, so reads must pass the same granularity.
     */
    fun putValue(itemId: Int, granularity: Granularity, value: T) =
        items.setItem(itemId, Period.of(granularity), value)

    @Suppress("UNCHECKED_CAST")
    fun getValue(itemId: Int, granularity: Granularity): T? =
        items.getItem(itemId, Period.of(granularity)) as T?
}
