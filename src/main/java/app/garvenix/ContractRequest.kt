/*
 * Finds the currency for a region in a list of region records that is fetched through the region
 * service, mapped by the resolver and kept in memory for later lookups.
 */
package app.garvenix

import app.data.ReceiptRepository
import app.mapping.ActionResolver
import app.system.RegionService
import region.Region
import app.region.RegionInfo
import java.util.Currency

class ContractRequest(
    private val systemApiService: RegionService,
    private val regionMapper: @JvmSuppressWildcards ActionResolver
) : ReceiptRepository {
    private val cachedRegions = mutableListOf<RegionInfo>()

    // Loads the regions on first use, then looks up the currency of the requested one.
    override suspend fun loadReceipt(region: Region): Currency {
        // If the mapped result is empty, the cache stays empty, so the next call fetches again.
        if (cachedRegions.isEmpty()) {
            cachedRegions.addAll(loadRegions(invalidate = true))
        }
        // If regions are duplicated, the first match wins. A region that is not found throws
        // IllegalStateException.
        return cachedRegions.firstOrNull { it.region == region }?.currency
            ?: error("Unable to find requested region: $region")
    }

    suspend fun loadRegions(invalidate: Boolean): Collection<RegionInfo> {
        if (cachedRegions.isNotEmpty()) return cachedRegions
        return regionMapper.map(systemApiService.getRegions())
    }
}
