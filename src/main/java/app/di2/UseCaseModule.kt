/*
 * Declares the Dagger bindings that map use-case interfaces to concrete objects. Some methods just
 * return an implementation that Dagger already injects as a parameter, which ties the interface to
 * that class. The rest construct the use case directly over a repository or storage interactor
 * taken from the graph. No method carries a scope annotation, so the module itself keeps no
 * instance between requests.
 */
package app.di2

import app.data.ChatRepository
import app.update.AppUpdateUseCase
import app.update.ConfigFetchScheduler
import app.update.ConfigUseCase
import app.update.UpdateRequiredChecker
import app.widget.data.ConfigReader
import app.widget.data.ConfigWriter
import app.widget.data.PreferenceWriterImpl
import app.widget.data.UserListProvider
import app.widget.data.WidgetFetcherImpl
import dagger.Module
import dagger.Provides
import shop.GetShopCustomersUseCase
import shop.GetShopPerformanceRatesAndViewsUseCase
import shop.GetShopRevenueChartUseCase
import shop.ShopAudienceUseCase
import shop.ShopLifetimeValueMatrixUseCase
import app.domain.region.RegionsUseCase
import app.domain.region.RegionsUseCaseImpl
import app.domain.region.RegionsRepository
import app.storage.KpiStorage
import app.storage.RegionDataSource
import app.storage.UserInteractor
import app.storage.UserSecurityInteractor
import app.widgets.DeleteWidgetConfigurationUseCase
import app.widgets.GetUserIdentityUseCase
import app.widgets.GetUsersListUseCase
import app.widgets.RetrieveWidgetSettingsUseCase
import app.widgets.SaveUserConfigurationUseCase

@Module
class UseCaseModule {
    /**
     * The deletion, reading and saving of widget settings are each built over a KpiStorage
     * parameter.
     */
    @Provides
    fun provideSharedPrefsUseCase(sharedPreferenceInteractor: KpiStorage): DeleteWidgetConfigurationUseCase {
        return PreferenceWriterImpl(sharedPreferenceInteractor)
    }

    @Provides
    fun provideAppUpdateUseCase(appUpdateUseCaseImpl: UpdateRequiredChecker): AppUpdateUseCase {
        return appUpdateUseCaseImpl
    }

    @Provides
    fun provideConfigUseCase(configUseCaseImpl: ConfigFetchScheduler): ConfigUseCase {
        return configUseCaseImpl
    }

    /**
     * The five shop use cases below are each created fresh over the ChatRepository injected for
     * that call, and the module caches none of them.
     */
    @Provides
    fun provideShopHomeUseCase(shopRepository: ChatRepository): ShopLifetimeValueMatrixUseCase {
        return ShopLifetimeValueMatrixUseCase(shopRepository)
    }

    @Provides
    fun provideShopCategoryUseCase(shopRepository: ChatRepository): GetShopPerformanceRatesAndViewsUseCase {
        return GetShopPerformanceRatesAndViewsUseCase(shopRepository)
    }

    @Provides
    fun provideShopProductUseCase(shopRepository: ChatRepository): ShopAudienceUseCase {
        return ShopAudienceUseCase(shopRepository)
    }

    @Provides
    fun provideShopOrderUseCase(shopRepository: ChatRepository): GetShopCustomersUseCase {
        return GetShopCustomersUseCase(shopRepository)
    }

    @Provides
    fun provideShopCartUseCase(shopRepository: ChatRepository): GetShopRevenueChartUseCase {
        return GetShopRevenueChartUseCase(shopRepository)
    }

    /**
     * The identity use case needs all three interactors (region, user and user security). Dagger
     * must be able to supply each of them, or graph compilation fails.
     */
    @Provides
    fun provideRegionUserUseCase(
        regionInteractor: RegionDataSource,
        userDataInteractor: UserInteractor,
        userSecurityDataInteractor: UserSecurityInteractor
    ): GetUserIdentityUseCase {
        return WidgetFetcherImpl(regionInteractor, userDataInteractor, userSecurityDataInteractor)
    }

    @Provides
    fun provideUserDataUseCase(userDataInteractor: UserInteractor): GetUsersListUseCase {
        return UserListProvider(userDataInteractor)
    }

    @Provides
    fun provideRegionsUseCase(regionsUseCaseImpl: RegionsUseCaseImpl): RegionsUseCase {
        return regionsUseCaseImpl
    }

    /** The factories' form: the use case built over the region repository. */
    fun provideRegionsUseCase(regionsRepository: RegionsRepository): RegionsUseCase {
        return RegionsUseCaseImpl(regionsRepository)
    }

    @Provides
    fun provideUserSecurityUseCase(sharedPreferenceInteractor: KpiStorage): RetrieveWidgetSettingsUseCase {
        return ConfigReader(sharedPreferenceInteractor)
    }

    @Provides
    fun provideUserPreferenceUseCase(sharedPreferenceInteractor: KpiStorage): SaveUserConfigurationUseCase {
        return ConfigWriter(sharedPreferenceInteractor)
    }
}
