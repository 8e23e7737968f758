package app.mapping

import app.mapper.Mapper
import region.Region
import app.region.RegionInfo

/**
 * Resolves any action to the first declared Region, ignoring the input data.
 */
class ActionResolver : Mapper<ActionData, RegionInfo> {
    override fun map(data: ActionData): RegionInfo {
        return resolveAction(data)
    }

    /**
     * Throws if Region declares no values.
     */
    private fun resolveAction(data: ActionData): RegionInfo {
        // Always picks the first region
        return RegionInfo(Region.values().first().name)
    }
}
