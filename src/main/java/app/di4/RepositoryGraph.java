/*
 * Builds the app's data layer from a Retrofit instance and a mapper factory, with one
 * implementation of each repository per graph. The constructor wires three layers in a fixed
 * order. First come API service singletons made from Retrofit through ApiServiceModule, then
 * implementations that each take a service and their mappers, then the RepositoryModule factories
 * that expose each implementation under its app.data interface. The lambdas passed to singleton
 * run only when first asked for, so the first call to a public getter builds that repository's
 * whole chain, and later calls reuse the cached service and implementation underneath. Mappers
 * come from MapperFactory through small private helpers and are mostly asked for again per
 * repository; data mappers are paired with an error mapper before they are handed on.
 */
package app.di4;

import android.content.Context;

import com.google.gson.Gson;

import app.converters.ResponseToModelConverter;
import app.data.AccountRepository;
import app.data.AuthService;
import app.data.ChatRepository;
import app.data.ContactRepository;
import app.data.FilterSource;
import app.data.InvoiceRepository;
import app.data.ListingRepository;
import app.data.LogoutService;
import app.data.MessageRepository;
import app.data.OfferRepository;
import app.data.ProfileRepository;
import app.data.ReceiptRepository;
import app.data.ReviewRepository;
import app.data.SessionSource;
import app.data.SettingsRepository;
import app.data.ShipmentRepository;
import app.data.UploadSource;
import app.data.WalletRepository;
import app.converters.MapToDataConverter;
import app.factory.AccountFactory;
import app.factory.ApiServiceModule;
import app.factory.ContactDataFactory;
import app.factory.ContractFactory;
import app.factory.DeviceFactory;
import app.factory.InvoiceFactory;
import app.factory.ItemDataFactory;
import app.factory.ListDataFactory;
import app.factory.ProfileDataFactory;
import app.factory.ProfileFactory;
import app.factory.ReceiptFactory;
import app.factory.ReportFactory;
import app.factory.RepositoryModule;
import app.factory.SegmentFactory;
import app.factory.SessionDataFactory;
import app.factory.TagDataFactory;
import app.factory.UserDataFactory;
import app.factory.VoucherFactory;
import app.factory.WalletFactory;
import app.factory.WalletRepositoryFactory;
import app.garvenix.AccountRequest;
import app.garvenix.AffiliatesRepository;
import app.garvenix.AffiliatesRepositoryFactory;
import app.garvenix.ChartsRepository;
import app.garvenix.ContractRequest;
import app.garvenix.DeviceRequest;
import app.garvenix.EarningRepository;
import app.garvenix.GarveNixRepository;
import app.garvenix.OrderValueRepositoryImpl;
import app.garvenix.PayoutsRepository;
import app.garvenix.ReceiptRequest;
import app.garvenix.RegistrationRepository;
import app.garvenix.ReleaseHistoryRepository;
import app.garvenix.RevenueGoalsRepositoryImpl;
import app.garvenix.RevenuesRepositoryImpl;
import app.garvenix.SalesMetricsRepository;
import app.garvenix.SubscriptionAnalyticsRepository;
import app.garvenix.TransactionsRepository;
import app.garvenix.WalletRequest;
import app.mapper.DataResponseMapper;
import app.mapper.ExecutorFactory;
import app.mapper.GatewayFactory;
import app.mapper.Mapper;
import app.mapper.MapperFactory;
import app.mapper.MixedPairProvider;
import app.mapper.PairProvider;
import app.mapper.PairProviderB;
import app.mapper.ResponseMapper;
import app.mapper.ResponseWrapMapper;
import app.mapper.SchedulerFactory;
import app.mapper.StringToDoubleMapper;
import app.mapper.ThreadPoolFactory;
import app.mapper.WorkerFactory2;
import app.mapper2.AvgCustomerLifespanChartMapper;
import app.mapper2.DoubleValueChartMapper;
import app.mapper2.DoubleValueSeriesMapper;
import app.mapper2.LifetimeMatrixListMapper;
import app.mapper2.LifetimeMatrixMapper;
import app.mapper3.CancellationDtoToDoubleMapper;
import app.mapper3.ConversionDtoToDoubleMapper;
import app.mapper3.PageViewsDtoToDomainMapper;
import app.mapper4.ProfileMapper;
import app.mapper4.SensorDataMapper;
import app.mapping.SingletonProvider;
import app.provider.AltSingleValueWrapMapper;
import app.provider.DoubleValueWrapMapper;
import app.provider.SingleValueWrapMapper;
import app.provider.StringMapToDoubleMapper;
import app.performance.mapper.PerformanceModelMapper;
import app.singleton.SharedFactory;
import app.storage.AccountStore;
import app.system.AffiliateExecutiveService;
import app.system.AffiliateSalesService;
import app.system.BrivoBexService;
import app.system.DashboardSettingsService;
import app.system.EarningService;
import app.system.GarveNixService;
import app.system.OrderService;
import app.system.PayoutService;
import app.system.RegionService;
import app.system.RegistrationService;
import app.system.RevenueGoalService;
import app.system.RevenueService;
import app.system.SalesService;
import app.system.ShopService;
import app.system.SubscriptionService;
import app.system.SyncService;
import app.system.YearlyRevenueChartService;

import data.mapper.DayPairFromDtoMapper;
import data.mapper.UsageComparisonMapper;

import dagger.internal.DoubleCheck;

import javax.inject.Provider;

import periods.PeriodsMapper;
import retrofit2.Retrofit;

/**
 * The repositories of RepositoryModule, written out by hand over the decompiled repository
 * factories. Each implementation is a singleton (DoubleCheck) made on first use; each getter hands
 * it out as the app.data interface RepositoryModule binds it to, through the module's own Dagger
 * factories (app.factory). Mappers are made anew for
 * every repository, as the unscoped mapper module did; the *2Mapper response mappers pair the
 * repository's data mapper with the API error mapper.
 *
 * Left out: the region, auth, user, device and remote config repositories, which AppComponent
 * provides itself; LeaderboardRepository, LiveStreamRepository and EntityId, built by the Bindings
 * classes that use them.
 */
public final class RepositoryGraph {
    /**
     * Supplies the Retrofit instance that every API service is made from; the service lambdas call
     * the constructor parameter of the same name, which is this same object.
     */
    private final Provider<Retrofit> retrofit;

    private final Provider<AccountStore> accountStore;

    private final Provider<Gson> gson;

    private final Provider<Context> context;

    /**
     * Source of nearly every mapper; its create methods are called again for each repository and
     * each wrapped pair. Several results are cast to concrete mapper types, so a factory method
     * returning another type fails with ClassCastException only when that repository is first
     * built.
     */
    private final MapperFactory mappers;

    /**
     * Used only by the service providers in the constructor; each provide call turns the Retrofit
     * instance into one API service.
     */
    private final ApiServiceModule apiServiceModule = new ApiServiceModule();

    /**
     * Handed to all eighteen app.factory factories at the end of the constructor and returned by
     * module(), so bindings made elsewhere through module() use this same instance.
     */
    private final RepositoryModule repositoryModule = new RepositoryModule();

    /**
     * API services, one DoubleCheck singleton each, and each one read by exactly one
     * implementation below, so a service is only built when that implementation is. The pairing of
     * field and provide method in the constructor, not the names, decides which service a
     * repository talks to.
     */
    private final Provider<BrivoBexService> brivoBexServiceProvider;
    private final Provider<AffiliateExecutiveService> affiliateExecutiveServiceProvider;
    private final Provider<YearlyRevenueChartService> yearlyRevenueChartServiceProvider;
    private final Provider<GarveNixService> garveNixServiceProvider;
    private final Provider<DashboardSettingsService> dashboardSettingsServiceProvider;
    private final Provider<EarningService> earningServiceProvider;
    private final Provider<OrderService> orderServiceProvider;
    private final Provider<PayoutService> payoutServiceProvider;
    private final Provider<SubscriptionService> subscriptionServiceProvider;
    private final Provider<RevenueGoalService> revenueGoalServiceProvider;
    private final Provider<RevenueService> revenueServiceProvider;
    private final Provider<SalesService> salesServiceProvider;
    private final Provider<ShopService> shopServiceProvider;
    private final Provider<RegionService> regionServiceProvider;
    private final Provider<RegistrationService> registrationServiceProvider;
    private final Provider<SyncService> syncServiceProvider;
    private final Provider<AffiliateSalesService> affiliateSalesServiceProvider;

    /**
     * Implementations, one DoubleCheck singleton each, built on first get() from the services
     * above; each goes to exactly one app.factory factory at the end of the constructor.
     */
    private final Provider<ChartsRepository> chartsRepositoryProvider;
    private final Provider<SalesMetricsRepository> salesMetricsRepositoryProvider;
    private final Provider<TransactionsRepository> transactionsRepositoryProvider;
    private final Provider<DeviceRequest> deviceRequestProvider;
    private final Provider<EarningRepository> earningRepositoryProvider;
    private final Provider<PayoutsRepository> payoutsRepositoryProvider;
    private final Provider<OrderValueRepositoryImpl> orderValueRepositoryImplProvider;
    private final Provider<SubscriptionAnalyticsRepository> subscriptionAnalyticsRepositoryProvider;
    private final Provider<RevenuesRepositoryImpl> revenuesRepositoryImplProvider;
    private final Provider<AccountRequest> accountRequestProvider;
    private final Provider<WalletRequest> walletRequestProvider;
    private final Provider<ContractRequest> contractRequestProvider;
    private final Provider<ReleaseHistoryRepository> releaseHistoryRepositoryProvider;
    private final Provider<GarveNixRepository> garveNixRepositoryProvider;
    private final Provider<RevenueGoalsRepositoryImpl> revenueGoalsRepositoryImplProvider;
    private final Provider<ReceiptRequest> receiptRequestProvider;
    private final Provider<RegistrationRepository> registrationRepositoryProvider;
    private final Provider<AffiliatesRepository> affiliatesRepositoryProvider;

    // The repositories as RepositoryModule binds them (app.factory's factories over the above).
    private final Provider<SessionSource> sessionSourceProvider;
    private final Provider<OfferRepository> offerRepositoryProvider;
    private final Provider<UploadSource> uploadSourceProvider;
    private final Provider<ProfileRepository> profileRepositoryProvider;
    private final Provider<WalletRepository> walletRepositoryProvider;
    private final Provider<ContactRepository> contactRepositoryProvider;
    private final Provider<MessageRepository> messageRepositoryProvider;
    private final Provider<InvoiceRepository> invoiceRepositoryProvider;
    private final Provider<ReviewRepository> reviewRepositoryProvider;
    private final Provider<AccountRepository> accountRepositoryProvider;
    private final Provider<FilterSource> filterSourceProvider;
    private final Provider<ReceiptRepository> receiptRepositoryProvider;
    private final Provider<LogoutService> logoutServiceProvider;
    private final Provider<ListingRepository> listingRepositoryProvider;
    private final Provider<SettingsRepository> settingsRepositoryProvider;
    private final Provider<ChatRepository> chatRepositoryProvider;
    private final Provider<AuthService> authServiceProvider;
    private final Provider<ShipmentRepository> shipmentRepositoryProvider;

    /**
     * Only stores the inputs and sets up providers; none of the lambdas below run here. Assignment
     * order matters: a lambda that names a final field by its simple name compiles only once that
     * field is assigned, and newAffiliatesRepository() reads affiliateSalesServiceProvider at
     * once. Services must therefore come before implementations, and implementations before the
     * bindings.
     */
    public RepositoryGraph(Provider<Retrofit> retrofit, Provider<AccountStore> accountStore, Provider<Gson> gson, Provider<Context> context, MapperFactory mappers) {
        this.retrofit = retrofit;
        this.accountStore = accountStore;
        this.gson = gson;
        this.context = context;
        this.mappers = mappers;

        // Each service is made on the first get() of its provider, that is, when the one
        // implementation that reads it is first built; DoubleCheck then keeps it, so
        // retrofit.get() runs at most once per service.
        brivoBexServiceProvider = singleton(() -> apiServiceModule.provideCartService(retrofit.get()));
        affiliateExecutiveServiceProvider = singleton(() -> apiServiceModule.provideCatalogService(retrofit.get()));
        yearlyRevenueChartServiceProvider = singleton(() -> apiServiceModule.provideRegionService(retrofit.get()));
        garveNixServiceProvider = singleton(() -> apiServiceModule.provideStoreService(retrofit.get()));
        dashboardSettingsServiceProvider = singleton(() -> apiServiceModule.provideSettingsService(retrofit.get()));
        earningServiceProvider = singleton(() -> apiServiceModule.providePaymentService(retrofit.get()));
        orderServiceProvider = singleton(() -> apiServiceModule.provideWidgetService(retrofit.get()));
        payoutServiceProvider = singleton(() -> apiServiceModule.provideConfigService(retrofit.get()));
        subscriptionServiceProvider = singleton(() -> apiServiceModule.provideRegistrationService(retrofit.get()));
        revenueGoalServiceProvider = singleton(() -> apiServiceModule.provideUserService(retrofit.get()));
        revenueServiceProvider = singleton(() -> apiServiceModule.provideSessionService(retrofit.get()));
        salesServiceProvider = singleton(() -> apiServiceModule.provideAnalyticsService(retrofit.get()));
        shopServiceProvider = singleton(() -> apiServiceModule.provideMediaService(retrofit.get()));
        regionServiceProvider = singleton(() -> apiServiceModule.provideSupportService(retrofit.get()));
        registrationServiceProvider = singleton(() -> apiServiceModule.provideShopService(retrofit.get()));
        syncServiceProvider = singleton(() -> apiServiceModule.provideHelpService(retrofit.get()));
        affiliateSalesServiceProvider = singleton(() -> apiServiceModule.provideOrderService(retrofit.get()));

        // From here on each implementation calls its service provider's get() inside the lambda,
        // so building a repository also builds its service, and its mappers are asked for at that
        // same moment.
        chartsRepositoryProvider = singleton(() -> new ChartsRepository(yearlyRevenueChartServiceProvider.get()));
        // Method references point at the longer constructions further down; DoubleCheck still runs
        // each of them only once.
        salesMetricsRepositoryProvider = singleton(this::newSalesMetricsRepository);
        // Daily transactions are read from TransactionGoalDto.
        transactionsRepositoryProvider = singleton(() -> new TransactionsRepository(SchedulerFactory.create(), syncServiceProvider.get(), responseMapper(mappers.createRevenueDataMapper())));
        deviceRequestProvider = singleton(this::newDeviceRequest);
        // Earning totals are read from RevenueSummaryDto.
        earningRepositoryProvider = singleton(() -> new EarningRepository(earningServiceProvider.get(), responseMapper(mappers.createItemUnwrapMapper())));
        // Payout totals are read from SalesSummaryDto.
        payoutsRepositoryProvider = singleton(() -> new PayoutsRepository(payoutServiceProvider.get(), responseMapper(mappers.createPayloadUnwrapMapper())));
        // The average order is read from RawOrderValue (average_order).
        orderValueRepositoryImplProvider = singleton(() -> new OrderValueRepositoryImpl(orderServiceProvider.get(), responseMapper(mappers.createPlaceholderDataMapper())));
        // The account deletion result is mapped with the stub mapper, as in AppComponent.
        subscriptionAnalyticsRepositoryProvider = singleton(this::newSubscriptionAnalyticsRepository);
        revenuesRepositoryImplProvider = singleton(this::newRevenuesRepositoryImpl);
        // Affiliate earning totals are read from RevenueSummaryDto.
        accountRequestProvider = singleton(() -> new AccountRequest(brivoBexServiceProvider.get(), responseMapper(mappers.createItemUnwrapMapper())));
        // Like ChartsRepository, built from its service alone, with no mapper.
        walletRequestProvider = singleton(() -> new WalletRequest(dashboardSettingsServiceProvider.get()));
        // Takes a SingletonProvider factory in place of a mapper from MapperFactory.
        contractRequestProvider = singleton(() -> new ContractRequest(regionServiceProvider.get(), SingletonProvider.createFactory()));
        // Needs no API service: it gets the Gson from the constructor's gson provider, read once
        // when this singleton is built, and an executor from ExecutorFactory.
        releaseHistoryRepositoryProvider = singleton(() -> new ReleaseHistoryRepository(gson.get(), ExecutorFactory.create()));
        garveNixRepositoryProvider = singleton(this::newGarveNixRepository);
        // Revenue goals are read from GoalProgressDto.
        revenueGoalsRepositoryImplProvider = singleton(() -> new RevenueGoalsRepositoryImpl(revenueGoalServiceProvider.get(), responseMapper(mappers.createOrderDataMapper())));
        receiptRequestProvider = singleton(this::newReceiptRequest);
        // The sign-up answer's error body is read as a ReportPage (RegisterViewModel casts it so),
        // its field errors read as step 2's mapper reads them.
        registrationRepositoryProvider = singleton(() -> new RegistrationRepository(registrationServiceProvider.get(), ThreadPoolFactory.create(), GatewayFactory.createGateway(), PairProvider.providePair(mappers.createPlaceholderMapper(), body -> app.registration.ValidationErrorSectionKt.mapSignUpErrors(GatewayFactory.createGateway(), body))));
        // newAffiliatesRepository() runs now, not lazily, and returns
        // AffiliatesRepositoryFactory's provider; wrapping that in singleton means the factory's
        // get() runs at most once for the graph.
        affiliatesRepositoryProvider = singleton(newAffiliatesRepository());

        // Each factory takes the module and one implementation provider and yields the provider of
        // the app.data interface a getter returns. These pairings alone decide which interface an
        // implementation ends up behind; for example, chartsRepositoryProvider feeds
        // SessionSource.
        sessionSourceProvider = SegmentFactory.create(repositoryModule, chartsRepositoryProvider);
        offerRepositoryProvider = ReportFactory.create(repositoryModule, salesMetricsRepositoryProvider);
        uploadSourceProvider = InvoiceFactory.create(repositoryModule, transactionsRepositoryProvider);
        profileRepositoryProvider = DeviceFactory.create(repositoryModule, deviceRequestProvider);
        walletRepositoryProvider = WalletRepositoryFactory.create(repositoryModule, earningRepositoryProvider);
        contactRepositoryProvider = ItemDataFactory.create(repositoryModule, payoutsRepositoryProvider);
        messageRepositoryProvider = ListDataFactory.create(repositoryModule, orderValueRepositoryImplProvider);
        invoiceRepositoryProvider = TagDataFactory.create(repositoryModule, subscriptionAnalyticsRepositoryProvider);
        reviewRepositoryProvider = ProfileDataFactory.create(repositoryModule, revenuesRepositoryImplProvider);
        accountRepositoryProvider = AccountFactory.create(repositoryModule, accountRequestProvider);
        filterSourceProvider = WalletFactory.create(repositoryModule, walletRequestProvider);
        receiptRepositoryProvider = ContractFactory.create(repositoryModule, contractRequestProvider);
        logoutServiceProvider = SessionDataFactory.create(repositoryModule, releaseHistoryRepositoryProvider);
        listingRepositoryProvider = VoucherFactory.create(repositoryModule, garveNixRepositoryProvider);
        settingsRepositoryProvider = ContactDataFactory.create(repositoryModule, revenueGoalsRepositoryImplProvider);
        chatRepositoryProvider = ReceiptFactory.create(repositoryModule, receiptRequestProvider);
        authServiceProvider = UserDataFactory.create(repositoryModule, registrationRepositoryProvider);
        shipmentRepositoryProvider = ProfileFactory.create(repositoryModule, affiliatesRepositoryProvider);
    }

    /**
     * Dagger's DoubleCheck runs the wrapped provider on the first get() under double-checked
     * locking and caches the result. Later calls return that instance, so each lambda in the
     * constructor yields one object per graph.
     */
    private static <T> Provider<T> singleton(Provider<T> provider) {
        return DoubleCheck.provider(provider);
    }

    /**
     * A ResponseMapper over the given data mapper, with the API error mapper for error bodies.
     */
    @SuppressWarnings({"rawtypes", "unchecked"})
    private ResponseMapper responseMapper(Mapper dataMapper) {
        // Calls createErrorMapper() each time, so every wrapped data mapper gets an error mapper
        // of its own. The raw Mapper parameter lets one helper take whatever each MapperFactory
        // method returns.
        return PairProvider.providePair(dataMapper, mappers.createErrorMapper());
    }

    /**
     * A DataResponseMapper over the given day-pair mapper, with the API error mapper for error bodies.
     */
    @SuppressWarnings({"rawtypes", "unchecked"})
    private DataResponseMapper dataResponseMapper(DayPairFromDtoMapper dataMapper) {
        // Same pairing as responseMapper but through MixedPairProvider, giving the
        // DataResponseMapper form some constructors take; it also asks for a fresh error mapper on
        // each call.
        return MixedPairProvider.provideMixedPair(dataMapper, mappers.createErrorMapper());
    }

    /**
     * Asked for again at every use, so each mapper that parses numbers is given the result of its
     * own WorkerFactory2.create() call.
     */
    private static StringToDoubleMapper doubleMapper() {
        return WorkerFactory2.create();
    }

    /**
     * Static like doubleMapper, as it needs nothing from the graph; each repository taking a
     * PeriodsMapper gets it from a separate SharedFactory.newInstance() call.
     */
    private static PeriodsMapper periodsMapper() {
        return SharedFactory.newInstance();
    }

    /**
     * Builds the sensor-data mapper over a double mapper of its own. It is used both for
     * SalesMetricsRepository and for the sales report mapper, each call giving a separate result.
     */
    private SensorDataMapper sensorDataMapper() {
        return (SensorDataMapper) mappers.createSensorDataMapper(doubleMapper());
    }

    /**
     * Cast to ProfileMapper, so a factory returning another type fails here when the calling
     * repository is built.
     */
    private ProfileMapper profileMapper() {
        return (ProfileMapper) mappers.createProfileMapper();
    }

    /**
     * Cast like profileMapper; used raw and wrapped by SalesMetricsRepository, the sales report
     * mapper and the affiliates repository.
     */
    private ResponseToModelConverter responseToModelConverter() {
        return (ResponseToModelConverter) mappers.createResponseToModelConverter();
    }

    /**
     * Wraps a new LifetimeMatrixMapper with createMappedMapper. GarveNixRepository and the
     * lifetime matrix pair in newReceiptRequest each call this separately.
     */
    private LifetimeMatrixListMapper lifetimeMatrixListMapper() {
        return (LifetimeMatrixListMapper) mappers.createMappedMapper(new LifetimeMatrixMapper());
    }

    /**
     * Average order value from ReadingData, units lost from ProfileData, units sold from
     * PerformanceDto; the 2 mappers wrap the same three.
     */
    private SalesMetricsRepository newSalesMetricsRepository() {
        // Order is the service, the three data mappers raw, the PeriodsMapper, then the three
        // wrapped by dataResponseMapper in the reverse order (converter, profile, sensor). Each
        // wrapped mapper comes from its own helper call, not from the instance passed raw.
        return new SalesMetricsRepository(
                salesServiceProvider.get(),
                sensorDataMapper(),
                profileMapper(),
                responseToModelConverter(),
                periodsMapper(),
                dataResponseMapper(responseToModelConverter()),
                dataResponseMapper(profileMapper()),
                dataResponseMapper(sensorDataMapper()));
    }

    /**
     * Daily revenue from GoalDto, monthly from the monthly_goal/monthly_revenue DTO, yearly from
     * YearlyGoalDto, payout totals from SalesSummaryDto and clicks from BundleSource.
     */
    private DeviceRequest newDeviceRequest() {
        return new DeviceRequest(
                affiliateExecutiveServiceProvider.get(),
                responseMapper(mappers.createAmountRangeMapper()),
                responseMapper(mappers.createAmountMapper()),
                responseMapper(mappers.createModelToEntityMapper()),
                responseMapper(mappers.createPayloadUnwrapMapper()),
                responseMapper(input -> app.garvenix.JsonPayloads.INSTANCE.<analytics.BundleSource>read(input, analytics.BundleSource.class, analytics.BundleSource.class).toDomain()));
    }

    private SubscriptionAnalyticsRepository newSubscriptionAnalyticsRepository() {
        // Four mappers are passed raw, then the PeriodsMapper and the analytics mapper, then the
        // same four kinds again wrapped by dataResponseMapper. The wrapped ones come from separate
        // factory calls, and four of the eight take a double mapper of their own.
        return new SubscriptionAnalyticsRepository(
                subscriptionServiceProvider.get(),
                (StringMapToDoubleMapper) mappers.createStringMapToDoubleMapper(doubleMapper()),
                (AltSingleValueWrapMapper) mappers.createAltSingleValueWrapMapper(),
                (SingleValueWrapMapper) mappers.createSingleValueWrapMapper(),
                (DoubleValueWrapMapper) mappers.createDoubleValueWrapMapper(doubleMapper()),
                periodsMapper(),
                (UsageComparisonMapper) mappers.createAnalyticsMapper(),
                dataResponseMapper(mappers.createStringMapToDoubleMapper(doubleMapper())),
                dataResponseMapper(mappers.createAltSingleValueWrapMapper()),
                dataResponseMapper(mappers.createSingleValueWrapMapper()),
                dataResponseMapper(mappers.createDoubleValueWrapMapper(doubleMapper())));
    }

    /**
     * Daily, monthly and yearly revenue, in the constructor's order.
     */
    private RevenuesRepositoryImpl newRevenuesRepositoryImpl() {
        // Pairs each of the three factory mappers with its own error mapper. Swapping two
        // arguments would still compile, since responseMapper returns a raw ResponseMapper, so
        // this order has to be kept by hand.
        return new RevenuesRepositoryImpl(
                revenueServiceProvider.get(),
                responseMapper(mappers.createAmountRangeMapper()),
                responseMapper(mappers.createAmountMapper()),
                responseMapper(mappers.createModelToEntityMapper()));
    }

    /**
     * Lifespan from LifespanDto, purchase frequency from PurchaseFrequencyDto, lifetime value from
     * the value series, active buyers from ActiveBuyersDto, time between orders from
     * TimeBetweenOrdersDto.
     */
    private GarveNixRepository newGarveNixRepository() {
        // The lifetime list mapper and the lifespan chart mapper go in unwrapped, the series
        // mapper goes in both cast and wrapped, and the rest are wrapped with responseMapper. The
        // lifespan mapper is built with new rather than through MapperFactory.
        return new GarveNixRepository(
                garveNixServiceProvider.get(),
                lifetimeMatrixListMapper(),
                new AvgCustomerLifespanChartMapper(new DoubleValueChartMapper(doubleMapper())),
                (DoubleValueSeriesMapper) mappers.createDoubleValueSeriesMapper(doubleMapper()),
                periodsMapper(),
                responseMapper(mappers.createPayoutMapper()),
                responseMapper(mappers.createTransferMapper()),
                dataResponseMapper(mappers.createDoubleValueSeriesMapper(doubleMapper())),
                responseMapper(mappers.createCustomerDataMapper()),
                responseMapper(mappers.createAvgSpendDataMapper()));
    }

    /**
     * Rates with views through the rates report mapper, the revenue chart through the map-to-data
     * converter (as EntityId's revenueChartDataMapper), customers through the customers day-pair
     * mapper, the lifetime matrix wrapped in a pair, the audience through the
     * customer pair mapper, orders and refunds through the sales report mapper, the shop list and
     * the top products through their list mappers.
     */
    @SuppressWarnings({"rawtypes", "unchecked"})
    private ReceiptRequest newReceiptRequest() {
        // Composes the rates mapper from three sub-mappers, two of them parsing numbers with their
        // own double mapper; it is then wrapped like any other data mapper.
        Mapper ratesReportMapper = mappers.createRatesReportMapper(
                (CancellationDtoToDoubleMapper) mappers.createCancellationRateDtoToDoubleMapper(doubleMapper()),
                (ConversionDtoToDoubleMapper) mappers.createConversionRateDtoToDoubleMapper(doubleMapper()),
                (PageViewsDtoToDomainMapper) mappers.createTotalPageViewsDtoToDomainMapper());
        // Built from the same three mappers SalesMetricsRepository takes, each from a fresh helper
        // call.
        Mapper salesReportMapper = mappers.createSalesReportMapper(sensorDataMapper(), profileMapper(), responseToModelConverter());
        // Paired through PairProviderB, the only ResponseWrapMapper in this graph, so it is built
        // here and passed as is rather than through responseMapper.
        ResponseWrapMapper lifetimeMatrixMapper = PairProviderB.providePair(lifetimeMatrixListMapper(), mappers.createErrorMapper());
        // Unlike the other implementations, the service goes last, after eight mappers and the
        // PeriodsMapper.
        return new ReceiptRequest(
                responseMapper(ratesReportMapper),
                dataResponseMapper(mappers.createMapToDataConverter()),
                dataResponseMapper(mappers.createValueDtoToDomainMapper()),
                lifetimeMatrixMapper,
                responseMapper(mappers.createCustomerPairMapper()),
                responseMapper(salesReportMapper),
                responseMapper(mappers.createItemListMapper()),
                responseMapper(mappers.createSalesListMapper()),
                periodsMapper(),
                shopServiceProvider.get());
    }



    /**
     * Net revenue per affiliate through the map-to-data converter, units sold through the
     * response-to-model converter, units lost through the performance model mapper; the three
     * response mappers wrap the same three, in the constructor's order (revenue chart, units sold,
     * units lost).
     */
    @SuppressWarnings({"rawtypes", "unchecked"})
    private Provider<AffiliatesRepository> newAffiliatesRepository() {
        // Passes providers rather than instances: the service provider itself, plus lambdas that
        // build each mapper when the factory's get() calls them. This method runs in the
        // constructor, so affiliateSalesServiceProvider must already be assigned when it is
        // called.
        return AffiliatesRepositoryFactory.create(
                affiliateSalesServiceProvider,
                () -> (MapToDataConverter) mappers.createMapToDataConverter(),
                this::responseToModelConverter,
                () -> (PerformanceModelMapper) mappers.createPerformanceModelMapper(doubleMapper()),
                RepositoryGraph::periodsMapper,
                () -> dataResponseMapper(mappers.createMapToDataConverter()),
                () -> dataResponseMapper(responseToModelConverter()),
                () -> dataResponseMapper(mappers.createPerformanceModelMapper(doubleMapper())));
    }

    /** The module the repositories are bound through (AppComponent binds its own repositories with it too). */
    public RepositoryModule module() {
        return repositoryModule;
    }

    /**
     * Goes through SegmentFactory's provider to the ChartsRepository singleton. Whether repeated
     * calls return the same object depends on that factory, but the implementation under it is
     * built only once.
     */
    public SessionSource sessionSource() {
        return sessionSourceProvider.get();
    }

    /**
     * Reaches SalesMetricsRepository through ReportFactory; the first call also makes the service
     * from provideAnalyticsService and all seven of its mappers.
     */
    public OfferRepository offerRepository() {
        return offerRepositoryProvider.get();
    }

    /**
     * Reaches TransactionsRepository through InvoiceFactory; its service comes from
     * provideHelpService, and its scheduler from SchedulerFactory.
     */
    public UploadSource uploadSource() {
        return uploadSourceProvider.get();
    }

    /**
     * Reaches DeviceRequest through DeviceFactory; the service comes from provideCatalogService,
     * and the five wrapped mappers are made on the first call.
     */
    public ProfileRepository profileRepository() {
        return profileRepositoryProvider.get();
    }

    /**
     * Reaches EarningRepository through WalletRepositoryFactory, with its service from
     * providePaymentService.
     */
    public WalletRepository walletRepository() {
        return walletRepositoryProvider.get();
    }

    /**
     * Reaches PayoutsRepository through ItemDataFactory, with its service from
     * provideConfigService.
     */
    public ContactRepository contactRepository() {
        return contactRepositoryProvider.get();
    }

    /**
     * Reaches OrderValueRepositoryImpl through ListDataFactory, with its service from
     * provideWidgetService.
     */
    public MessageRepository messageRepository() {
        return messageRepositoryProvider.get();
    }


    /**
     * Reaches SubscriptionAnalyticsRepository through TagDataFactory; its service comes from
     * provideRegistrationService.
     */
    public InvoiceRepository invoiceRepository() {
        return invoiceRepositoryProvider.get();
    }


    /**
     * Reaches RevenuesRepositoryImpl through ProfileDataFactory, with its service from
     * provideSessionService.
     */
    public ReviewRepository reviewRepository() {
        return reviewRepositoryProvider.get();
    }

    /**
     * Reaches AccountRequest through AccountFactory; its service comes from provideCartService.
     */
    public AccountRepository accountRepository() {
        return accountRepositoryProvider.get();
    }

    /**
     * Reaches WalletRequest through WalletFactory; the first call builds only the service from
     * provideSettingsService, as no mapper is involved.
     */
    public FilterSource filterSource() {
        return filterSourceProvider.get();
    }

    /**
     * Reaches ContractRequest through ContractFactory, with its service from
     * provideSupportService.
     */
    public ReceiptRepository receiptRepository() {
        return receiptRepositoryProvider.get();
    }

    /**
     * Reaches ReleaseHistoryRepository through SessionDataFactory; this is the one chain that
     * never touches Retrofit, only Gson and an executor.
     */
    public LogoutService logoutService() {
        return logoutServiceProvider.get();
    }

    /**
     * Reaches GarveNixRepository through VoucherFactory; its service comes from
     * provideStoreService.
     */
    public ListingRepository listingRepository() {
        return listingRepositoryProvider.get();
    }

    /**
     * Reaches RevenueGoalsRepositoryImpl through ContactDataFactory, with its service from
     * provideUserService.
     */
    public SettingsRepository settingsRepository() {
        return settingsRepositoryProvider.get();
    }


    /**
     * Reaches ReceiptRequest through ReceiptFactory; its service comes from provideMediaService,
     * and its eight mappers are made on the first call.
     */
    public ChatRepository chatRepository() {
        return chatRepositoryProvider.get();
    }

    /**
     * Reaches RegistrationRepository through UserDataFactory; its service comes from
     * provideShopService.
     */
    public AuthService authService() {
        return authServiceProvider.get();
    }

    /**
     * Reaches the AffiliatesRepository built by AffiliatesRepositoryFactory through
     * ProfileFactory. On the first call the mapper lambdas run and the service comes from
     * provideOrderService.
     */
    public ShipmentRepository shipmentRepository() {
        return shipmentRepositoryProvider.get();
    }
}
