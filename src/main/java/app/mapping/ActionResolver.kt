/*
 * Maps backend region entries to RegionInfo, either one at a time or as a whole list.
 */
package app.mapping

import app.mapper.Mapper
import region.Region
import app.region.RegionInfo
import java.util.Currency

/** Maps the backend region list entries to [RegionInfo]. */
class ActionResolver : Mapper<ActionData, RegionInfo> {
    override fun map(data: ActionData): RegionInfo {
        return resolveAction(data)
    }

    private fun resolveAction(data: ActionData): RegionInfo {
        // Matches the code to a Region constant by name, ignoring case, so "abc" would match a
        // constant named ABC. No match gives Region.UNDEFINED.
        val code = Region.values().firstOrNull { it.name.equals(data.code, true) } ?: Region.UNDEFINED
        // Missing text fields become empty strings, and a missing currency falls back to EUR.
        return RegionInfo(data.name.orEmpty(), code, Currency.getInstance(data.currency ?: "EUR"),
            data.urlSuffix.orEmpty(), data.apiUrl.orEmpty(), data.supportedTranslations.orEmpty())
    }

    fun map(list: List<ActionData>): List<RegionInfo> = list.map { map(it) }
}
