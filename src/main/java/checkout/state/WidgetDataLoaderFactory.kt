/*
 * Assembles the WidgetDataLoader that the widget reads every KPI through: create wraps each
 * repository in the use cases that query it and hands all of them, plus the receipt repository as
 * it is, to the loader. Several use cases share one repository. For example, orderRepository feeds
 * six performance and page-view use cases, invoiceRepository six shop and subscription ones, and
 * settingsRepository two goal use cases. Nothing is cached here: every call builds a fresh set of
 * use cases, so reuse depends on the caller, which in WidgetInjection memoizes the loader with
 * DoubleCheck.
 */
package checkout.state

import app.data.AccountRepository
import app.storage.AccountStore
import app.data.CartRepository
import app.data.ChatRepository
import app.data.ContactRepository
import app.data.InvoiceRepository
import app.data.ListingRepository
import app.data.MessageRepository
import app.data.OfferRepository
import app.data.OrderRepository
import app.data.ProfileRepository
import app.data.ReviewRepository
import app.data.SettingsRepository
import app.data.ShipmentRepository
import app.data.UploadSource
import app.data.WalletRepository
import app.data.ReceiptRepository

/**
 * Builds the widget loader from the repositories its use cases read; each use case gets its own
 * instance, the repositories are shared.
 */
object WidgetDataLoaderFactory {
    @JvmStatic
    fun create(
        accountRepository: AccountRepository,
        accountStore: AccountStore,
        cartRepository: CartRepository,
        chatRepository: ChatRepository,
        contactRepository: ContactRepository,
        invoiceRepository: InvoiceRepository,
        listingRepository: ListingRepository,
        messageRepository: MessageRepository,
        offerRepository: OfferRepository,
        orderRepository: OrderRepository,
        profileRepository: ProfileRepository,
        reviewRepository: ReviewRepository,
        settingsRepository: SettingsRepository,
        shipmentRepository: ShipmentRepository,
        uploadSource: UploadSource,
        walletRepository: WalletRepository,
        receipts: ReceiptRepository
    ): WidgetDataLoader = WidgetDataLoader(
        app.report.provider.RevenueQueryUseCase(reviewRepository),
        app.report.provider.RevenueSummaryUseCase(reviewRepository),
        app.report.provider.RevenueTrendUseCase(reviewRepository),
        app.report.provider.RevenueGoalsProgressUseCase(settingsRepository, messageRepository),
        app.subscriptions.FetchTransactionsUseCase(uploadSource),
        app.performance.usecase.PerformanceRefreshUseCase(orderRepository),
        app.performance.usecase.PerformanceHistoryUseCase(orderRepository),
        app.performance.usecase.PerformanceSummaryUseCase(orderRepository),
        app.performance.usecase.PerformanceSuspendUseCase(orderRepository),
        app.performance.usecase.PerformanceFetchUseCase(orderRepository),
        app.usecase.TotalSalesPageViewsUseCase(orderRepository),
        app.shop.usecase.ShopConversionRateFetcher(invoiceRepository),
        app.subscriptions.SubscriptionFetcher(invoiceRepository),
        app.shop.usecase.ShopPageViewsFetcher(invoiceRepository),
        app.shop.usecase.ShopCancellationRateFetcher(invoiceRepository),
        app.subscriptions.SubscriptionUseCase(invoiceRepository),
        app.shop.usecase.ShopAverageOrderValueFetcher(invoiceRepository),
        app.usecase.SalesDetailsUseCase(offerRepository),
        app.usecase.SalesFetcher(offerRepository),
        app.usecase.SalesSummaryUseCase(offerRepository),
        app.customers.CustomerFilteredFetcher(listingRepository),
        app.customers.PeriodStatsFetcherB(listingRepository),
        app.customers.PeriodStatsFetcherA(listingRepository),
        app.customers.CustomerFetcher(listingRepository),
        app.customers.AverageTimeBetweenOrdersUseCase(listingRepository),
        affiliate.report.AffiliateCountsFetcher(shipmentRepository),
        affiliate.report.BrivoBexFetcher(shipmentRepository),
        affiliate.report.AffiliateStatsFetcher(shipmentRepository),
        app.earnings3.EarningsFetcher(walletRepository),
        app.payouts.PayoutSubmitter(contactRepository),
        app.affiliate3.AffiliateDailyRevenueUseCase(profileRepository),
        app.affiliate3.AffiliateMonthlyRevenueUseCase(profileRepository),
        app.affiliate3.AffiliateFetcher(profileRepository),
        app.affiliate3.AffiliateRevenueGoalsUseCase(settingsRepository),
        app.affiliate3.AffiliateExecutiveClicksUseCase(profileRepository),
        app.affiliate.earnings.EarningsFetcher(accountRepository),
        affiliate.stats.AffiliateSummaryFetcher(profileRepository),
        app.affiliate.AffiliatePerformanceUseCase(cartRepository),
        app.affiliate.PerformanceFetcher(cartRepository),
        app.affiliate.PerformanceClicksUseCase(cartRepository),
        app.affiliate.PerformanceClicksEarningUseCase(cartRepository),
        app.widget.WidgetRepository(accountStore),
        receipts,
        app.shopmetrics.ShopSalesProductsOrderAndRefundsUseCase(chatRepository),
        app.shopmetrics.ShopCustomersUseCase(chatRepository),
        app.shopmetrics.ShopRevenueChartUseCase(chatRepository),
        app.shopmetrics.PerformanceRatesAndViewsUseCase(chatRepository)
    )
}
