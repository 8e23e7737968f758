package app.widget

import app.storage.RegionDataSource
import region.Region
import region.RegionInfo
import app.session.ApiHostSwitcher
import com.fenvolix.domain.models.widget.WidgetException

class RegionRepository(private val regionManager: ApiHostSwitcher) : RegionDataSource {
    /**
     * A null result from updateRegion is turned into RegionLoadFailedException, so callers never
     * receive a null RegionInfo.
     */
    override suspend fun loadRegion(region: Region): RegionInfo = regionManager.updateRegion(region) ?: throw WidgetException.RegionLoadFailedException()
}
