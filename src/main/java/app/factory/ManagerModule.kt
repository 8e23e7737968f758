/*
 * Builds storage-layer objects and exposes them through their interfaces: WidgetRepository backs
 * two interfaces, RegionRepository wraps the host switcher, and WidgetStorage receives Gson, a
 * context and both mapping directions for KPI data.
 */
package app.factory

import android.content.Context
import app.mapper.Converter
import app.mapper.Mapper
import app.kpi.KPIDataWrapperDTO
import app.kpi2.DomainKPIDataWrapper
import app.session.ApiHostSwitcher
import app.storage.AccountStore
import app.widget.RegionRepository
import app.widget.WidgetRepository
import app.widget.WidgetStorage
import com.google.gson.Gson
import app.storage.KpiStorage
import app.storage.RegionDataSource
import app.storage.UserInteractor
import app.storage.UserSecurityInteractor

class ManagerModule {
    fun providePrefsStore(prefsManager: AccountStore): UserInteractor =
        WidgetRepository(prefsManager)

    fun provideRegionStore(regionManager: ApiHostSwitcher): RegionDataSource =
        RegionRepository(regionManager)

    fun provideMappedStore(
        gson: Gson, context: Context, mapper: Mapper<KPIDataWrapperDTO, DomainKPIDataWrapper>, mapperReversed: Converter
    ): KpiStorage = WidgetStorage(gson, context, mapper, mapperReversed)

    /**
     * Constructs a second WidgetRepository over the same AccountStore, a separate object from the
     * one providePrefsStore returns.
     */
    fun provideUserPrefsStore(prefsManager: AccountStore): UserSecurityInteractor =
        WidgetRepository(prefsManager)

}
