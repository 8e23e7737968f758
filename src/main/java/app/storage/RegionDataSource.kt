package app.storage

import region.Region
import app.region.RegionInfo

/** Looks up the description of a backend region. */
interface RegionDataSource {
    suspend fun loadRegion(region: Region): RegionInfo

    suspend fun getRegionInfo(region: Region): RegionInfo = loadRegion(region)
}
