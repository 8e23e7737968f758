/*
 * Looks up a region's currency, name or full info in a region list fetched from RegionService and
 * mapped by the ActionResolver. The list is held in memory. The currency and name lookups fill it
 * on first use and throw when a region is missing, while the info lookup returns null instead.
 */
package app.garvenix

import app.data.UserSession
import app.domain.region.RegionsRepository
import app.mapping.ActionResolver
import region.Region
import app.region.RegionInfo
import app.system.RegionService
import java.util.Currency

class RegionRepositoryImpl(
    private val systemApiService: RegionService,
    private val regionMapper: ActionResolver
) : UserSession, RegionsRepository {
    /**
     * This in-memory cache is only added to when empty and is never cleared here, so it lasts as
     * long as this instance.
     */
    private val regions = mutableListOf<RegionInfo>()
    override suspend fun loadSession(region: Region): Currency {
        if (regions.isEmpty()) setRemembered(true)
        return regions.firstOrNull { it.region == region }?.currency ?: error("Unable to find requested region: $region")
    }

    // Regions are fetched once and kept for later lookups.
    override suspend fun setRemembered(forceNetwork: Boolean): List<RegionInfo> {
        // When the cache has entries, ifEmpty returns that same list, and forceNetwork is not
        // read. An empty fetch leaves the cache empty, so the next call fetches again.
        return regions.ifEmpty {
            regions.addAll(regionMapper.map(systemApiService.getRegions()))
            regions
        }
    }

    override suspend fun saveSession(region: Region): String {
        if (regions.isEmpty()) setRemembered(true)
        return regions.firstOrNull { it.region == region }?.name
            ?: error("Unable to find requested region: $region")
    }

    override suspend fun clearSession(region: Region): RegionInfo? {
        // The fetched list is used for this one lookup and is not stored, so each call made while
        // the cache is empty fetches again.
        return regions.ifEmpty {
            regionMapper.map(systemApiService.getRegions())
        }.firstOrNull { it.region == region }
    }
}
