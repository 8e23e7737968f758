/*
 * Turns one configured Retrofit instance into HTTP client objects for the app's service
 * interfaces. Every method hands the same Retrofit to create() with a different interface class,
 * so all services share its base URL, OkHttp client, Gson converter and call adapters. Retrofit
 * builds a fresh dynamic proxy on each create() call and reads an interface method's annotations
 * lazily, on its first invocation, so a bad annotation fails at the first request rather than
 * here.
 */
package app.factory

import app.system.AccountDestroyService
import app.system.BrivoBexService
import app.system.AffiliateExecutiveService
import app.system.AffiliateSalesService
import app.system.GarveNixService
import app.system.DashboardSettingsService
import app.system.DeviceRegistrationService
import app.system.EarningService
import app.system.LeaderboardService
import app.system.OAuthService
import app.system.OrderService
import app.system.PayoutService
import app.system.PerformanceService
import app.system.PushNotificationService
import app.system.RegionService
import app.system.RegistrationService
import app.system.RevenueGoalService
import app.system.RevenueService
import app.system.SalesService
import app.system.ShopService
import app.system.SubscriptionService
import app.system.SyncService
import app.system.TrackingService
import app.system.YearlyRevenueChartService
import retrofit2.Retrofit

/**
 * Holds no state; calling a method twice yields two separate proxies, so sharing one instance
 * depends on whatever invokes these methods.
 */
class ApiServiceModule {

    /**
     * Each proxy's interface is the class passed to create(), which is also the declared return
     * type; here that is AccountDestroyService, so find a service by return type.
     */
    fun provideAuthService(retrofit: Retrofit): AccountDestroyService =
        retrofit.create(AccountDestroyService::class.java)

    fun provideCartService(retrofit: Retrofit): BrivoBexService =
        retrofit.create(BrivoBexService::class.java)

    fun provideCatalogService(retrofit: Retrofit): AffiliateExecutiveService =
        retrofit.create(AffiliateExecutiveService::class.java)

    fun provideOrderService(retrofit: Retrofit): AffiliateSalesService =
        retrofit.create(AffiliateSalesService::class.java)

    fun provideProfileService(retrofit: Retrofit): OAuthService =
        retrofit.create(OAuthService::class.java)

    /**
     * Yields YearlyRevenueChartService; the RegionService proxy is built by provideSupportService
     * further down.
     */
    fun provideRegionService(retrofit: Retrofit): YearlyRevenueChartService =
        retrofit.create(YearlyRevenueChartService::class.java)

    fun provideStoreService(retrofit: Retrofit): GarveNixService =
        retrofit.create(GarveNixService::class.java)

    fun provideSettingsService(retrofit: Retrofit): DashboardSettingsService =
        retrofit.create(DashboardSettingsService::class.java)

    fun provideNotificationService(retrofit: Retrofit): DeviceRegistrationService =
        retrofit.create(DeviceRegistrationService::class.java)

    fun providePaymentService(retrofit: Retrofit): EarningService =
        retrofit.create(EarningService::class.java)

    fun provideDeviceService(retrofit: Retrofit): LeaderboardService =
        retrofit.create(LeaderboardService::class.java)

    fun provideLiveStreamService(retrofit: Retrofit): PushNotificationService =
        retrofit.create(PushNotificationService::class.java)

    fun provideWidgetService(retrofit: Retrofit): OrderService =
        retrofit.create(OrderService::class.java)

    fun provideConfigService(retrofit: Retrofit): PayoutService =
        retrofit.create(PayoutService::class.java)

    fun provideReleaseService(retrofit: Retrofit): PerformanceService =
        retrofit.create(PerformanceService::class.java)

    fun provideRegistrationService(retrofit: Retrofit): SubscriptionService =
        retrofit.create(SubscriptionService::class.java)

    /**
     * Yields RegistrationService; ShopService comes from provideMediaService and
     * SubscriptionService from provideRegistrationService.
     */
    fun provideShopService(retrofit: Retrofit): RegistrationService =
        retrofit.create(RegistrationService::class.java)

    fun provideUserService(retrofit: Retrofit): RevenueGoalService =
        retrofit.create(RevenueGoalService::class.java)

    fun provideSessionService(retrofit: Retrofit): RevenueService =
        retrofit.create(RevenueService::class.java)

    fun provideAnalyticsService(retrofit: Retrofit): SalesService =
        retrofit.create(SalesService::class.java)

    fun provideMediaService(retrofit: Retrofit): ShopService =
        retrofit.create(ShopService::class.java)

    fun provideSupportService(retrofit: Retrofit): RegionService =
        retrofit.create(RegionService::class.java)

    fun provideHelpService(retrofit: Retrofit): SyncService =
        retrofit.create(SyncService::class.java)

    /**
     * create() throws IllegalArgumentException when the class is not an interface or declares type
     * parameters, so any service added here must be a plain, non-generic interface.
     */
    fun provideFeedbackService(retrofit: Retrofit): TrackingService =
        retrofit.create(TrackingService::class.java)
}
