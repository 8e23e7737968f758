/*
 * Exposes concrete repository and data-source classes under the interfaces other code depends on.
 * Every method returns its argument unchanged, so nothing is created or wrapped here; the result
 * is the same instance seen through a narrower type. Each return compiles only because the
 * argument's class implements that interface, so a class dropping an interface breaks its method
 * at compile time. Read each pairing from the parameter and return types.
 */
package app.factory

import app.garvenix.AccountRequest
import app.garvenix.AffiliatesRepository
import app.garvenix.AuthRepository
import app.garvenix.ChartsRepository
import app.garvenix.ContractRequest
import app.garvenix.GarveNixRepository
import app.garvenix.DeviceRequest
import app.garvenix.EntityId
import app.garvenix.FeedbackDataSource
import app.garvenix.LeaderboardRepository
import app.garvenix.LiveStreamRepository
import app.garvenix.OrderValueRepositoryImpl
import app.garvenix.PaymentDataSource
import app.garvenix.PreferencesDataSource
import app.garvenix.ProductRequest
import app.garvenix.ReceiptRequest
import app.garvenix.RegionRepositoryImpl
import app.garvenix.RegistrationRepository
import app.garvenix.ReleaseDataSource
import app.garvenix.RemoteConfigSource
import app.garvenix.SalesMetricsRepository
import app.garvenix.SessionDataSource
import app.garvenix.SubscriptionAnalyticsRepository
import app.garvenix.SupportDataSource
import app.garvenix.TransactionsRepository
import app.garvenix.WalletRequest
import app.garvenix.ZoneRequest
import app.data.AccountRepository
import app.data.AuthService
import app.data.BadgeSource
import app.data.CartRepository
import app.data.CheckoutService
import app.data.ChatRepository
import app.data.ContactRepository
import app.data.DraftRepository
import app.data.FilterSource
import app.data.InvoiceRepository
import app.data.ListingRepository
import app.data.LogoutService
import app.data.MessageRepository
import app.data.NotificationSource
import app.data.OfferRepository
import app.data.OrderRepository
import app.data.PaymentGateway
import app.data.ProfileRepository
import app.data.ReceiptRepository
import app.data.ReviewRepository
import app.data.SearchRepository
import app.data.SessionSource
import app.data.SettingsRepository
import app.data.ShipmentRepository
import app.data.TokenStore
import app.data.UploadSource
import app.data.UserSession
import app.data.WalletRepository

/**
 * Stateless; it has no fields and performs no checks, and null arguments cannot arrive because
 * every parameter is a non-null Kotlin type.
 */
class RepositoryModule {

    fun bindRegionsRepository(regionsRepositoryImpl: RegionRepositoryImpl): UserSession =
        regionsRepositoryImpl

    fun bindAuthRepository(repositoryImpl: AuthRepository): PaymentGateway = repositoryImpl

    fun bindChartsRepository(repositoryImpl: ChartsRepository): SessionSource = repositoryImpl

    fun bindAffiliatesRepository(repositoryImpl: AffiliatesRepository): ShipmentRepository = repositoryImpl

    fun bindSalesMetricsRepository(repositoryImpl: SalesMetricsRepository): OfferRepository = repositoryImpl

    /**
     * The parameter is a RegistrationRepository, returned as AuthService, while AuthRepository is
     * handed out as PaymentGateway above.
     */
    fun bindAuthService(registrationRepository: RegistrationRepository): AuthService =
        registrationRepository

    fun bindAnalyticsRepository(repositoryImpl: TransactionsRepository): UploadSource = repositoryImpl

    fun bindCatalogRepository(repositoryImpl: DeviceRequest): ProfileRepository = repositoryImpl

    fun bindPaymentRepository(repositoryImpl: PaymentDataSource): WalletRepository = repositoryImpl

    fun bindSessionRepository(repositoryImpl: SessionDataSource): ContactRepository = repositoryImpl

    fun bindMediaRepository(repositoryImpl: OrderValueRepositoryImpl): MessageRepository = repositoryImpl

    fun bindMetricsRepository(repositoryImpl: ProductRequest): CheckoutService = repositoryImpl

    /**
     * PreferencesDataSource becomes DraftRepository; an upcast like this costs nothing at run
     * time, as Kotlin inserts no cast or copy.
     */
    fun bindUserPrefsRepository(
        userPrefsRepositoryImpl: PreferencesDataSource
    ): DraftRepository = userPrefsRepositoryImpl

    fun bindUserRepository(repositoryImpl: SubscriptionAnalyticsRepository): InvoiceRepository = repositoryImpl

    fun bindConfigRepository(configRepositoryImpl: RemoteConfigSource): TokenStore = configRepositoryImpl

    fun bindFeedbackRepository(repositoryImpl: FeedbackDataSource): ReviewRepository = repositoryImpl

    fun bindAccountRepository(repositoryImpl: AccountRequest): AccountRepository = repositoryImpl

    fun bindDashboardSettingsRepository(
        dashboardUserSettingsRepository: WalletRequest
    ): FilterSource = dashboardUserSettingsRepository

    fun bindWidgetRegionRepository(
        widgetRegionRepositoryImpl: ContractRequest
    ): ReceiptRepository = widgetRegionRepositoryImpl

    fun bindReleaseRepository(releaseRepositoryImpl: ReleaseDataSource): LogoutService =
        releaseRepositoryImpl

    /**
     * The same EntityId type is also bound to OrderRepository below, so given the same instance,
     * cart and order callers share one object and its state.
     */
    fun bindPerformanceRepository(
        performanceRepositoryImpl: EntityId
    ): CartRepository = performanceRepositoryImpl

    /**
     * Returns the EntityId it receives, so OrderRepository and CartRepository resolve to one
     * object only when both methods get the same argument.
     */
    fun bindPerformanceTrackingRepository(
        performanceRepositoryImpl: EntityId
    ): OrderRepository = performanceRepositoryImpl

    fun bindStoreRepository(repositoryImpl: GarveNixRepository): ListingRepository = repositoryImpl

    fun bindNotificationRepository(repositoryImpl: LeaderboardRepository): NotificationSource = repositoryImpl

    fun bindSupportRepository(repositoryImpl: SupportDataSource): SettingsRepository = repositoryImpl

    fun bindDeviceRepository(deviceRepositoryImpl: ZoneRequest): SearchRepository = deviceRepositoryImpl

    fun bindLiveStreamRepository(liveStreamRepository: LiveStreamRepository): BadgeSource =
        liveStreamRepository

    /**
     * A new interface needs its own method here, because nothing in this class finds
     * implementations automatically.
     */
    fun bindShopRepository(shopRepositoryImpl: ReceiptRequest): ChatRepository = shopRepositoryImpl
}
