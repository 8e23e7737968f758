/*
 * Stores untyped values in a two-level map from item identifier to an EnumMap keyed by Period, and
 * treats an entry as present only when its value is non-null.
 */
package app.cache

import app.kpi2.Period
import java.util.EnumMap

/**
 * In-memory cache for values keyed by an item identifier and a [Period].
 */
class PeriodCache : DataCache() {

    private val data = mutableMapOf<Int, EnumMap<Period, Any?>>()

    override fun clear() {
        super.clear()
        data.clear()
    }

    /**
     * Returns false here for every period.
     */
    override fun isAvailable(period: Period): Boolean = false

    override fun containsItem(itemId: Int, period: Period): Boolean =
        data[itemId]?.get(period) != null

    fun getItem(itemId: Int, period: Period): Any? =
        data[itemId]?.get(period)

    fun getItemOrThrow(itemId: Int, period: Period): Any =
        getItem(itemId, period) ?: throw NoSuchElementException("Invalid data")

    fun setItem(itemId: Int, period: Period, value: Any?) {
        if (data[itemId] == null) {
            data[itemId] = EnumMap(Period::class.java)
        }

        // Storing null leaves containsItem false and makes getItemOrThrow throw, so a null value
        // counts as missing.
        if (data[itemId]?.get(period) != null) {
            data[itemId]?.remove(period)
        }

        data[itemId]?.set(period, value)
    }
}
