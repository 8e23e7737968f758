/*
 * Builds the application's object graph in one pass. initialize creates a provider for each
 * dependency, shared ones wrapped once in DoubleCheck. It then fills the injector, worker and
 * fragment maps, first with the core activities and fragments and then with each feature's
 * Bindings. App is injected from it and receives shared objects, a dispatching injector and a
 * worker factory over those maps. Each activity or fragment injection goes through the factory
 * registered for its class, which makes a small subcomponent that builds that screen's view model
 * from the component's providers. Feature code reaches shared objects through the public provider
 * accessors and repositories().
 */
package app.di4;

import app.registration.SignUpBindings;
import dashboard.VendorBindings;
import app.analytics.VendorPagesBindings;
import affiliate.AffiliateBindings;
import shop.ShopBindings;
import app.account.SettingsBindings;
import app.ui.kpi.WidgetInjection;
import app.region.selection.RegionSelectionFragment;
import dagger.android.support.DaggerFragment;
import dagger.android.support.DaggerFragment_MembersInjector;
import app.di3.LazyViewModelFactory;
import app.login.LoginPresenterInjector;
import app.login.LoginPresenterModule;
import app.login.LoginPresenterProvider;
import app.login.LoginViewModelFactory;
import app.startup2.MainActivityFields;
import app.startup2.ProviderFactory;
import app.startup2.ResultResolver;
import app.startup2.StartupViewModelFactory;
import app.update.UpdateRequiredChecker;
import factories.GetAndUpdateUserHasShopPropertyUseCase;
import factories.PaymentUseCaseFactory;
import registration.usecase.RegistrationCodeUseCase;
import registration.usecase.RegistrationVerifyUseCase;
import android.content.Context;
import android.content.SharedPreferences;

import androidx.work.ListenableWorker;

import com.fenvolix.app.App;
import com.fenvolix.app.common.di.InjectingNavHostFragment;
import com.fenvolix.app.common.workers.DeleteTemporaryFolderWorker;
import com.fenvolix.app.features.login.LoginActivity;
import com.fenvolix.app.features.main.MainActivity;
import com.fenvolix.app.features.splash.SplashActivity;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.gson.Gson;

import app.data.CheckoutService;
import app.data.PaymentGateway;
import app.data.SearchRepository;
import app.data.TokenStore;
import app.data.UserSession;
import app.di.AppModule;
import app.di.CacheProviderFactory;
import app.di.ConfigProviderFactory;
import app.di.ContextProviderFactory;
import app.di.CoroutineDispatchersModule;
import app.di.FirebaseModule;
import app.di.MessagingProviderFactory;
import app.di.SubcomponentA;
import app.di.SubcomponentB;
import app.di.SubcomponentC;
import app.di.SubcomponentD;
import app.di.SubcomponentE;
import app.di2.CalendarProvider;
import app.di2.ExportProvider;
import app.di2.ProfileProvider;
import app.di2.SettingsProvider;
import app.di2.SyncProvider;
import app.di2.UseCaseModule;
import app.di3.FragmentInjector;
import app.dispatch.DispatcherProvider;
import app.domain.region.RegionsUseCase;
import app.domain.region.RegionsUseCaseImpl;
import app.domain.usecase.GetAppearanceUseCase;
import app.factory.ApiFactory;
import app.factory.ApiServiceModule;
import app.factory.AuthTokenFactory;
import app.factory.CacheKeyFactory;
import app.factory.EnvironmentFactory;
import app.factory.GsonFactory;
import app.factory.GsonModule;
import app.factory.HttpClientFactory;
import app.factory.LoggerFactory;
import app.factory.ManagerModule;
import app.factory.NetworkModule;
import app.factory.PreferencesFactory;
import app.factory.PreferencesModule;
import app.factory.PreferencesStoreFactory;
import app.factory.QueueServiceFactory;
import app.factory.SecurePrefsModule;
import app.factory.SessionFactory;
import app.factory.SyncFactory;
import app.factory.TrackingServiceFactory;
import app.factory.UserInteractorFactory;
import app.garvenix.AuthRepositoryFactory;
import app.factory.FeedDataFactory;
import app.factory.ProductFactory;
import app.factory.RouteFactory;
import app.factory.TicketFactory;
import app.factory.ZoneFactory;
import app.garvenix.ProductRequestFactory;
import app.garvenix.RegionRepositoryImpl;
import app.garvenix.RemoteConfigSource;
import app.garvenix.ZoneRequestFactory;
import app.legacy.prefs.EmailPrefsMigrator;
import app.mapper.MapperFactory;
import app.mapper.PairProvider;
import app.mapper.ErrorMapper;
import app.mapper.StubMapper;
import app.mapping.SingletonProvider;
import app.network.AcceptLanguageInterceptor;
import app.network.PathPrefixInterceptor;
import app.network.TokenRefreshInterceptor;
import app.preferences.AppPreferences;
import app.session.ApiHostSwitcher;
import app.session.DeviceRegistrar;
import app.startup.MainViewModel;
import app.startup.SplashInjector;
import app.startup.SplashPresenterProvider;
import app.startup.SplashViewModelProvider;
import app.startup.StartupPresenterFactory;
import app.storage.AccountStore;
import app.storage.CacheStoreFactory;
import app.storage.DisplayPreferences;
import app.storage.KpiStorage;
import app.ui.kpi.KpiStateMappers;
import app.storage.PreferenceStoreFactory;
import app.storage.UserInteractor;
import app.ui.kpi.GsonRepositoryFactory;
import app.ui.kpi.WidgetDataMapper;
import app.update.ConfigUseCase;
import app.update.ResultProvider;
import app.widgets.DeleteWidgetConfigurationUseCase;
import app.widgets.GetUsersListUseCase;
import app.widgets.RetrieveWidgetSettingsUseCase;
import app.widgets.SaveUserConfigurationUseCase;
import app.ui.fragments.MapFragmentFactory;
import app.workers.MapWorkerFactory;
import app.workers.WorkerProvider;

import dagger.android.AndroidInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.DispatchingAndroidInjector_Factory;
import dagger.android.support.DaggerAppCompatActivity_MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;
import dagger.internal.MapBuilder;
import dagger.internal.Preconditions;

import greeting.GreetingCardFragment;
import greeting.GreetingViewModel;
import greeting.GreetingViewModelProvider;

import factories.DeviceUseCase;
import factories.DeviceUseCaseFactory;
import factories.GetCurrentUserUseCase;
import factories.GetCurrentUserUseCaseFactory;
import factories.IsAuthorizedUseCase;
import factories.IsAuthorizedUseCaseFactory;
import factories.UpdateCurrentUserInfoUseCase;
import factories.UpdateCurrentUserInfoUseCaseFactory;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Scheduler;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.inject.Provider;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

import app.system.AccountDestroyService;
import app.system.DeviceRegistrationService;
import app.system.OAuthService;
import app.system.RegionService;
import app.system.TrackingService;

/**
 * The application component, written out by hand over the decompiled factories and modules. One
 * instance lives for the process; its singletons are wrapped in DoubleCheck, everything else is
 * made anew on each get.
 */
public final class AppComponent extends MapperFactory implements AppComponentBuilder {
    /**
     * The instance given to the builder; initialize wraps it in an InstanceFactory so it can be
     * handed out as a provider like any other dependency.
     */
    private final App application;

    /**
     * What each subcomponent factory keeps as its link back to this component's providers,
     * repository graph and maps.
     */
    private final AppComponent appComponent = this;

    /**
     * Each component creates its own module instances and passes them to the factories in
     * initialize, so two components never share a module object.
     */
    private final AppModule appModule = new AppModule();
    private final FirebaseModule firebaseModule = new FirebaseModule();
    private final CoroutineDispatchersModule dispatchersModule = new CoroutineDispatchersModule();
    private final NetworkModule networkModule = new NetworkModule();
    private final ApiServiceModule apiServiceModule = new ApiServiceModule();
    private final GsonModule gsonModule = new GsonModule();
    private final SecurePrefsModule securePrefsModule = new SecurePrefsModule();
    private final PreferencesModule preferencesModule = new PreferencesModule();
    private final ManagerModule managerModule = new ManagerModule();
    private final UseCaseModule useCaseModule = new UseCaseModule();

    /**
     * Every provider field is assigned only in initialize and is null before it runs. Lambdas
     * below read these fields when they are invoked, not when they are created, so a lambda may
     * name a field assigned further down, provided its get comes after initialize.
     */
    private Provider<App> applicationProvider;
    private Provider<Context> contextProvider;
    private Provider<DispatcherProvider> dispatcherProvider;
    private Provider<FirebaseMessaging> firebaseMessagingProvider;
    private Provider<Scheduler> ioSchedulerProvider;
    private Provider<Scheduler> mainSchedulerProvider;
    private Provider<Gson> gsonProvider;
    private Provider<SharedPreferences> sharedPreferencesProvider;
    private Provider<AccountStore> accountStoreProvider;
    private Provider<DisplayPreferences> displayPreferencesProvider;
    private Provider<AppPreferences> appPreferencesProvider;

    private Provider<PathPrefixInterceptor> pathPrefixInterceptorProvider;
    private Provider<AcceptLanguageInterceptor> acceptLanguageInterceptorProvider;
    private Provider<HttpLoggingInterceptor> loggingInterceptorProvider;
    private Provider<GsonConverterFactory> gsonConverterFactoryProvider;
    private Provider<TokenRefreshInterceptor> tokenRefreshInterceptorProvider;
    private Provider<DeviceRegistrar> deviceRegistrarProvider;
    private Provider<OkHttpClient> okHttpClientProvider;
    private Provider<Retrofit> retrofitProvider;
    private Provider<OAuthService> oAuthServiceProvider;
    private Provider<DeviceRegistrationService> deviceRegistrationServiceProvider;
    private Provider<AccountDestroyService> accountDestroyServiceProvider;
    private Provider<TrackingService> trackingServiceProvider;
    private Provider<RegionService> regionServiceProvider;

    /**
     * Providers for the repository side: each is handed out through its app/data or storage
     * interface and built on first get.
     */
    private Provider<RegionRepositoryImpl> regionRepositoryImplProvider;
    private Provider<UserSession> userSessionProvider;
    private Provider<CheckoutService> checkoutServiceProvider;
    private Provider<PaymentGateway> paymentGatewayProvider;
    private Provider<SearchRepository> searchRepositoryProvider;
    private Provider<TokenStore> tokenStoreProvider;
    private Provider<ApiHostSwitcher> apiHostSwitcherProvider;
    private Provider<EmailPrefsMigrator> emailPrefsMigratorProvider;
    private Provider<KpiStorage> kpiStorageProvider;
    private Provider<UserInteractor> userInteractorProvider;
    private Provider<WidgetDataMapper> widgetDataMapperProvider;

    /**
     * Use-case providers; none of these are wrapped in DoubleCheck.
     */
    private Provider<IsAuthorizedUseCase> isAuthorizedUseCaseProvider;
    private Provider<DeviceUseCase> deviceUseCaseProvider;
    private Provider<GetCurrentUserUseCase> getCurrentUserUseCaseProvider;
    private Provider<UpdateCurrentUserInfoUseCase> updateCurrentUserInfoUseCaseProvider;
    private Provider<ConfigUseCase> configUseCaseProvider;
    private Provider<RegionsUseCase> regionsUseCaseProvider;
    private Provider<GetAppearanceUseCase> getAppearanceUseCaseProvider;

    /**
     * Created in initialize before the repository providers, which take their module from it; the
     * login and main activity subcomponents also ask it for the auth, logout and chat services.
     */
    private RepositoryGraph repositories;
    /**
     * Injector factories by activity or fragment class. A LinkedHashMap keeps insertion order, and
     * a second put for the same class replaces the first, so a Bindings entry for a core class
     * would take over the core one.
     */
    private final Map<Class<?>, Provider<AndroidInjector.Factory<?>>> injectors = new LinkedHashMap<>();
    /**
     * Worker providers by worker class, read through the worker factory App receives.
     */
    private final Map<Class<? extends ListenableWorker>, Provider<WorkerProvider>> workers = new LinkedHashMap<>();
    /**
     * Fragment providers by class for the nav host's fragment factory; this class never puts into
     * it itself and only hands it to each Bindings class.
     */
    private final Map<Class<?>, Provider<?>> fragments = new LinkedHashMap<>();
    /**
     * The shared entry for DaggerFragments that need nothing but their child injector; used for
     * RegionSelectionFragment and exposed to the Bindings classes.
     */
    private Provider<AndroidInjector.Factory<?>> plainFragmentInjectorProvider;

    /**
     * Each get makes a new subcomponent factory; the factories hold nothing but this component.
     */
    private Provider<AndroidInjector.Factory<?>> splashActivitySubcomponentFactoryProvider;
    private Provider<AndroidInjector.Factory<?>> loginActivitySubcomponentFactoryProvider;
    private Provider<AndroidInjector.Factory<?>> mainActivitySubcomponentFactoryProvider;
    private Provider<AndroidInjector.Factory<?>> greetingCardFragmentSubcomponentFactoryProvider;
    private Provider<AndroidInjector.Factory<?>> injectingNavHostFragmentSubcomponentFactoryProvider;
    /**
     * Each get makes a new WorkerFactory2, registered under DeleteTemporaryFolderWorker.
     */
    private Provider<WorkerProvider> deleteTemporaryFolderWorkerProvider;

    /**
     * Private, so components come only from Builder.build; the constructor runs the whole of
     * initialize before returning, and only then are the providers usable.
     */
    private AppComponent(App application) {
        this.application = application;
        initialize();
    }

    /**
     * Each call returns a fresh builder; the component it builds shares nothing with others.
     */
    public static Builder builder() {
        return new Builder();
    }

    /**
     * Holds the application until build; nothing else is required.
     */
    public static final class Builder implements AppComponentBuilder.AppComponentBuilderFactory {
        private App application;

        /**
         * Same as app under another name; DaggerAppComponent.Builder.context calls this one.
         */
        public Builder application(App application) {
            return app(application);
        }

        @Override
        public Builder app(App application) {
            // checkNotNull throws NullPointerException at once, so a null application fails here
            // rather than at build.
            this.application = Preconditions.checkNotNull(application);
            return this;
        }

        @Override
        public AppComponent build() {
            // Throws IllegalStateException when app was never called, so no component is built
            // without its application.
            Preconditions.checkBuilderRequirement(application, App.class);
            return new AppComponent(application);
        }
    }

    /**
     * DoubleCheck runs the wrapped provider on the first get only, with locking so concurrent
     * first calls still build one object, and returns that same object to every later get.
     */
    private static <T> Provider<T> singleton(Provider<T> provider) {
        return DoubleCheck.provider(provider);
    }

    private void initialize() {
        // Every other provider hangs off this one; InstanceFactory returns the same App on each
        // get.
        applicationProvider = InstanceFactory.create(application);
        contextProvider = singleton(ContextProviderFactory.create(appModule, applicationProvider));
        dispatcherProvider = singleton(CacheProviderFactory.create(appModule));
        firebaseMessagingProvider = singleton(MessagingProviderFactory.create(firebaseModule));
        // Not wrapped: each get goes back to the factory for its scheduler.
        ioSchedulerProvider = ConfigProviderFactory.create(dispatchersModule);
        // Each get returns AndroidSchedulers.mainThread(), the scheduler that runs work on the
        // Android main thread.
        mainSchedulerProvider = AndroidSchedulers::mainThread;
        gsonProvider = singleton(GsonFactory.create(gsonModule));
        sharedPreferencesProvider = singleton(PreferencesFactory.create(securePrefsModule, contextProvider));
        accountStoreProvider = singleton(PreferenceStoreFactory.create(contextProvider, sharedPreferencesProvider, gsonProvider));
        displayPreferencesProvider = singleton(CacheStoreFactory.create(contextProvider, gsonProvider));
        // Made at the first get of the singleton, from the context singleton.
        appPreferencesProvider = singleton(() -> new AppPreferences(contextProvider.get()));

        pathPrefixInterceptorProvider = singleton(PathPrefixInterceptor::new);
        acceptLanguageInterceptorProvider = singleton(AcceptLanguageInterceptor::new);
        // Interceptors and the converter are singletons, so the one OkHttp client and Retrofit
        // built below share them.
        loggingInterceptorProvider = singleton(CacheKeyFactory.create(networkModule));
        gsonConverterFactoryProvider = singleton(AuthTokenFactory.create(networkModule));
        // The registrar is given the OAuth and device-registration services as providers, so
        // building it fetches neither. Both come from the Retrofit chain below, which rests on the
        // token interceptor that is itself built with this registrar.
        deviceRegistrarProvider = singleton(() -> new DeviceRegistrar(oAuthServiceProvider, deviceRegistrationServiceProvider, accountStoreProvider.get()));
        // Its first get builds the registrar and the account store as well.
        tokenRefreshInterceptorProvider = singleton(() -> new TokenRefreshInterceptor(contextProvider.get(), accountStoreProvider.get(), deviceRegistrarProvider.get()));
        // The OkHttp client is built from the token, path-prefix, logging and accept-language
        // interceptor providers.
        okHttpClientProvider = singleton(SessionFactory.create(networkModule, tokenRefreshInterceptorProvider, pathPrefixInterceptorProvider, loggingInterceptorProvider, acceptLanguageInterceptorProvider));
        // Built over that client and the Gson converter; every API service provider below is given
        // this one Retrofit provider.
        retrofitProvider = singleton(EnvironmentFactory.create(networkModule, okHttpClientProvider, gsonConverterFactoryProvider));
        oAuthServiceProvider = singleton(LoggerFactory.create(apiServiceModule, retrofitProvider));
        deviceRegistrationServiceProvider = singleton(SyncFactory.create(apiServiceModule, retrofitProvider));
        accountDestroyServiceProvider = singleton(ApiFactory.create(apiServiceModule, retrofitProvider));
        trackingServiceProvider = singleton(TrackingServiceFactory.create(apiServiceModule, retrofitProvider));
        regionServiceProvider = singleton(QueueServiceFactory.create(apiServiceModule, retrofitProvider));

        // Given this component while initialize is still running; the providers after this line
        // are assigned later.
        repositories = new RepositoryGraph(retrofitProvider, accountStoreProvider, gsonProvider, contextProvider, this);
        // The region repository over the region API service, with a new factory from
        // SingletonProvider at its first get.
        regionRepositoryImplProvider = singleton(() -> new RegionRepositoryImpl(regionServiceProvider.get(), SingletonProvider.createFactory()));
        // The repository module hands each implementation out as its interface (app.factory's
        // factories over the implementations).
        userSessionProvider = singleton(FeedDataFactory.create(repositories.module(), regionRepositoryImplProvider));
        // The account deletion result is mapped with the stub mapper and its errors with the error
        // mapper.
        checkoutServiceProvider = singleton(ProductFactory.create(repositories.module(), ProductRequestFactory.create(accountStoreProvider, trackingServiceProvider, accountDestroyServiceProvider, app.mapper.SessionFactory::createSession, PairProvider.create(StubMapper::new, ErrorMapper::new))));
        // The auth repository over the OAuth service and the account store, handed out through the
        // PaymentGateway interface.
        paymentGatewayProvider = singleton(RouteFactory.create(repositories.module(), AuthRepositoryFactory.create(oAuthServiceProvider, accountStoreProvider)));
        // Device requests over the account store and the device-registration service, handed out
        // as SearchRepository.
        searchRepositoryProvider = singleton(ZoneFactory.create(repositories.module(), ZoneRequestFactory.create(accountStoreProvider, deviceRegistrationServiceProvider)));
        // RemoteConfigSource is made by constructor reference when the factory asks for it, and
        // handed out as TokenStore.
        tokenStoreProvider = singleton(TicketFactory.create(repositories.module(), RemoteConfigSource::new));
        // Takes the same path-prefix interceptor singleton the OkHttp client was given, together
        // with the user session.
        apiHostSwitcherProvider = singleton(() -> new ApiHostSwitcher(userSessionProvider.get(), pathPrefixInterceptorProvider.get()));
        // Not wrapped: each get goes to PreferencesStoreFactory over the account store and the
        // shared preferences.
        emailPrefsMigratorProvider = PreferencesStoreFactory.create(preferencesModule, accountStoreProvider, sharedPreferencesProvider);
        // One KpiStorage for the widget use cases and getStoreService; its two layout mappers come
        // from KpiStateMappers with this component when initialize runs.
        kpiStorageProvider = singleton(HttpClientFactory.create(managerModule, gsonProvider, contextProvider, KpiStateMappers.layout(this), KpiStateMappers.extendedLayout(this)));
        // Not wrapped, so getConfigService triggers a fresh get each time.
        userInteractorProvider = UserInteractorFactory.create(managerModule, accountStoreProvider);
        widgetDataMapperProvider = GsonRepositoryFactory.create(gsonProvider);

        // These four use cases each wrap a singleton repository with the IO and main schedulers,
        // and each get goes back to its factory.
        isAuthorizedUseCaseProvider = IsAuthorizedUseCaseFactory.create(paymentGatewayProvider, ioSchedulerProvider, mainSchedulerProvider);
        deviceUseCaseProvider = DeviceUseCaseFactory.create(searchRepositoryProvider, ioSchedulerProvider, mainSchedulerProvider);
        getCurrentUserUseCaseProvider = GetCurrentUserUseCaseFactory.create(checkoutServiceProvider, ioSchedulerProvider, mainSchedulerProvider);
        updateCurrentUserInfoUseCaseProvider = UpdateCurrentUserInfoUseCaseFactory.create(checkoutServiceProvider, ioSchedulerProvider, mainSchedulerProvider);
        // The config use case reads the token store through ResultProvider.
        configUseCaseProvider = SettingsProvider.create(useCaseModule, ResultProvider.create(tokenStoreProvider));
        // Each get makes a new RegionsUseCaseImpl over the user-session singleton and passes it
        // through the use-case module.
        regionsUseCaseProvider = () -> useCaseModule.provideRegionsUseCase(new RegionsUseCaseImpl(userSessionProvider.get()));
        // Each get makes a new GetAppearanceUseCase over the display-preferences singleton.
        getAppearanceUseCaseProvider = () -> new GetAppearanceUseCase(displayPreferencesProvider.get());

        // Fragments whose only member is the injector DaggerFragment hands on to its children.
        plainFragmentInjectorProvider = () -> (AndroidInjector.Factory<Object>) instance -> fragment ->
                DaggerFragment_MembersInjector.injectAndroidInjector((DaggerFragment) fragment, dispatchingAndroidInjectorOfObject());
        // All five subcomponent factory providers must be set before coreInjectors runs, as it
        // reads these fields when building its map.
        splashActivitySubcomponentFactoryProvider = () -> new SplashActivitySubcomponentFactory(appComponent);
        loginActivitySubcomponentFactoryProvider = () -> new LoginActivitySubcomponentFactory(appComponent);
        mainActivitySubcomponentFactoryProvider = () -> new MainActivitySubcomponentFactory(appComponent);
        greetingCardFragmentSubcomponentFactoryProvider = () -> new GreetingCardFragmentSubcomponentFactory(appComponent);
        injectingNavHostFragmentSubcomponentFactoryProvider = () -> new InjectingNavHostFragmentSubcomponentFactory(appComponent);
        deleteTemporaryFolderWorkerProvider = DeleteTemporaryFolderWorker.WorkerFactory2::new;
        // Core entries go in before any Bindings entry, so a Bindings class that registers the
        // same class replaces them.
        injectors.putAll(coreInjectors());
        workers.put(DeleteTemporaryFolderWorker.class, deleteTemporaryFolderWorkerProvider);
        // Runs last, so the Bindings classes find every provider and the core map entries already
        // set.
        registerBindings();
    }

    /**
     * The screens' own entries: each part of the app registers its activities, fragments,
     * services and workers through its Bindings class.
     */
    private void registerBindings() {
        // Each Bindings class receives this component for its providers and the three shared maps
        // to add its entries to.
        SignUpBindings.register(this, injectors, workers, fragments);
        VendorBindings.register(this, injectors, workers, fragments);
        VendorPagesBindings.register(this, injectors, workers, fragments);
        AffiliateBindings.register(this, injectors, workers, fragments);
        ShopBindings.register(this, injectors, workers, fragments);
        SettingsBindings.register(this, injectors, workers, fragments);
        WidgetInjection.register(this, injectors, workers, fragments);
    }

    /**
     * Returns the field itself, not a copy.
     */
    private Map<Class<?>, Provider<AndroidInjector.Factory<?>>> mapOfClassOfAndProviderOfAndroidInjectorFactoryOf() {
        return injectors;
    }

    private Map<Class<?>, Provider<AndroidInjector.Factory<?>>> coreInjectors() {
        // Six core entries for the three activities and three fragments; initialize copies this
        // map into injectors.
        return MapBuilder.<Class<?>, Provider<AndroidInjector.Factory<?>>>newMapBuilder(6)
                .put(SplashActivity.class, splashActivitySubcomponentFactoryProvider)
                .put(LoginActivity.class, loginActivitySubcomponentFactoryProvider)
                .put(MainActivity.class, mainActivitySubcomponentFactoryProvider)
                .put(GreetingCardFragment.class, greetingCardFragmentSubcomponentFactoryProvider)
                .put(InjectingNavHostFragment.class, injectingNavHostFragmentSubcomponentFactoryProvider)
                .put(RegionSelectionFragment.class, plainFragmentInjectorProvider)
                .build();
    }

    /**
     * A new dispatcher on each call, built over the class-keyed injectors map and an empty
     * string-keyed map; Dagger's dispatcher throws IllegalArgumentException for a class that has
     * no factory in that map.
     */
    private DispatchingAndroidInjector<Object> dispatchingAndroidInjectorOfObject() {
        return DispatchingAndroidInjector_Factory.newInstance(mapOfClassOfAndProviderOfAndroidInjectorFactoryOf(), Collections.emptyMap());
    }

    /**
     * New on each call, over the workers map; App gets one in injectApp.
     */
    private MapWorkerFactory mapWorkerFactory() {
        return new MapWorkerFactory(workers);
    }

    /**
     * Fragments without an entry here are made by the default reflective instantiation.
     */
    private MapFragmentFactory mapFragmentFactory() {
        // A new factory over the fragments map each time the nav host fragment is injected.
        return new MapFragmentFactory(fragments);
    }

    /**
     * The repositories behind the app/data interfaces. The region, user, auth, device and remote
     * config repositories are this component's own providers (checkoutService(), ...).
     */
    public RepositoryGraph repositories() {
        // The same graph object for the component's whole life, set once in initialize.
        return repositories;
    }

    // What the Bindings classes build their screens from.
    public Context context() { return contextProvider.get(); }
    /**
     * These hand out providers rather than instances, so callers decide when to call get; a
     * wrapped singleton still yields one object, an unwrapped provider goes back to its factory
     * each time.
     */
    public Provider<DispatcherProvider> dispatchers() { return dispatcherProvider; }
    public Provider<Scheduler> ioScheduler() { return ioSchedulerProvider; }
    public Provider<Scheduler> mainScheduler() { return mainSchedulerProvider; }
    public Provider<AccountStore> accountStore() { return accountStoreProvider; }
    public Provider<DisplayPreferences> displayPreferences() { return displayPreferencesProvider; }
    public Provider<OkHttpClient> okHttpClient() { return okHttpClientProvider; }
    public Provider<Retrofit> retrofit() { return retrofitProvider; }
    public Provider<FirebaseMessaging> firebaseMessaging() { return firebaseMessagingProvider; }
    public Provider<ApiHostSwitcher> apiHostSwitcher() { return apiHostSwitcherProvider; }
    public Provider<CheckoutService> checkoutService() { return checkoutServiceProvider; }
    public Provider<SearchRepository> searchRepository() { return searchRepositoryProvider; }
    public Provider<KpiStorage> kpiStorage() { return kpiStorageProvider; }
    public Provider<WidgetDataMapper> widgetDataMapper() { return widgetDataMapperProvider; }
    public Provider<IsAuthorizedUseCase> isAuthorizedUseCase() { return isAuthorizedUseCaseProvider; }
    public Provider<DeviceUseCase> deviceUseCase() { return deviceUseCaseProvider; }
    public Provider<GetCurrentUserUseCase> getCurrentUserUseCase() { return getCurrentUserUseCaseProvider; }
    public Provider<UpdateCurrentUserInfoUseCase> updateCurrentUserInfoUseCase() { return updateCurrentUserInfoUseCaseProvider; }
    public Provider<GetAppearanceUseCase> getAppearanceUseCase() { return getAppearanceUseCaseProvider; }
    /**
     * A new dispatcher per call, over the same injectors map App and the activities use.
     */
    public DispatchingAndroidInjector<Object> androidInjector() { return dispatchingAndroidInjectorOfObject(); }
    /** The entry for a DaggerFragment whose only member is its child injector. */
    public Provider<AndroidInjector.Factory<?>> plainFragmentInjector() { return plainFragmentInjectorProvider; }

    @Override
    public void inject(App app) {
        // Sets App's members; the component is complete by then, since the builder returns it only
        // after initialize.
        injectApp(app);
    }

    private App injectApp(App instance) {
        // A singleton's first get builds its whole chain; for the checkout service that reaches
        // the repository module, the account store and three Retrofit services.
        instance.wrapper = widgetDataMapperProvider.get();
        instance.regionRepository = userSessionProvider.get();
        instance.preferences = appPreferencesProvider.get();
        instance.usersRepository = checkoutServiceProvider.get();
        // Made after registerBindings has run, so App's dispatcher also dispatches to the Bindings
        // entries.
        instance.androidInjector = dispatchingAndroidInjectorOfObject();
        // App's worker factory, built over the workers map with DeleteTemporaryFolderWorker's
        // entry and the Bindings entries.
        instance.workerFactory = mapWorkerFactory();
        return instance;
    }

    @Override
    public GetUsersListUseCase getConfigService() {
        // Returns the users-list use case, from ProfileProvider over a fresh get of the unwrapped
        // user-interactor provider.
        return ProfileProvider.provide(useCaseModule, userInteractorProvider.get());
    }

    @Override
    public RetrieveWidgetSettingsUseCase getAuthService() {
        // This and the save and delete use cases below all work through the one KpiStorage
        // singleton.
        return ExportProvider.provide(useCaseModule, kpiStorageProvider.get());
    }

    @Override
    public SaveUserConfigurationUseCase getEventBus() {
        // Returns the save-configuration use case from SyncProvider.
        return SyncProvider.provide(useCaseModule, kpiStorageProvider.get());
    }

    @Override
    public DeleteWidgetConfigurationUseCase getAnalyticsService() {
        // Returns the delete-configuration use case from CalendarProvider.
        return CalendarProvider.provide(useCaseModule, kpiStorageProvider.get());
    }

    @Override
    public Gson getGson() {
        return gsonProvider.get();
    }

    @Override
    public KpiStorage getStoreService() {
        // The same KpiStorage object the widget use cases receive.
        return kpiStorageProvider.get();
    }

    /**
     * Makes one SplashActivity subcomponent per injection, holding only this component.
     */
    private static final class SplashActivitySubcomponentFactory implements SubcomponentA.Builder {
        private final AppComponent appComponent;

        private SplashActivitySubcomponentFactory(AppComponent appComponent) {
            this.appComponent = appComponent;
        }

        @Override
        public SubcomponentA create(Object instance) {
            // checkNotNull throws NullPointerException on null; the cast below throws
            // ClassCastException if this entry is used for anything but a SplashActivity.
            Preconditions.checkNotNull(instance);
            return new SplashActivitySubcomponentImpl(appComponent, (SplashActivity) instance);
        }
    }

    /**
     * The view model is made once per activity instance; ViewModelProvider keeps it across
     * configuration changes.
     */
    private static final class SplashActivitySubcomponentImpl implements SubcomponentA {
        private final AppComponent appComponent;

        private final SplashActivity activity;

        private final Provider<MainViewModel> mainViewModelProvider;

        private SplashActivitySubcomponentImpl(AppComponent appComponent, SplashActivity activity) {
            this.appComponent = appComponent;
            this.activity = activity;
            // Built once per subcomponent, so once per activity injection; it receives the
            // component's providers, not instances.
            this.mainViewModelProvider = StartupPresenterFactory.create(appComponent.isAuthorizedUseCaseProvider, appComponent.deviceUseCaseProvider, appComponent.firebaseMessagingProvider, appComponent.configUseCaseProvider, appComponent.regionsUseCaseProvider, appComponent.getCurrentUserUseCaseProvider, appComponent.updateCurrentUserInfoUseCaseProvider, appComponent.getAppearanceUseCaseProvider, appComponent.emailPrefsMigratorProvider, appComponent.apiHostSwitcherProvider, appComponent.dispatcherProvider);
        }

        @Override
        public void inject(Object instance) {
            injectSplashActivity((SplashActivity) instance);
        }

        private SplashActivity injectSplashActivity(SplashActivity instance) {
            // The activity's own android injector is set first, to the component's dispatcher, so
            // its fragments can be injected through the same maps.
            DaggerAppCompatActivity_MembersInjector.injectAndroidInjector(instance, appComponent.dispatchingAndroidInjectorOfObject());
            // DoubleCheck.lazy calls the view model provider on the first get of this lazy only
            // and reuses the result; SplashInjector then stores the presenter on the activity.
            SplashInjector.injectPresenter(instance, SplashPresenterProvider.provide(new SplashViewModelProvider(), instance, new LazyViewModelFactory(DoubleCheck.lazy(mainViewModelProvider))));
            return instance;
        }
    }

    private static final class LoginActivitySubcomponentFactory implements SubcomponentB.Builder {
        private final AppComponent appComponent;

        private LoginActivitySubcomponentFactory(AppComponent appComponent) {
            this.appComponent = appComponent;
        }

        @Override
        public SubcomponentB create(Object instance) {
            Preconditions.checkNotNull(instance);
            // The instance is only checked for null here; inject casts it later.
            return new LoginActivitySubcomponentImpl(appComponent);
        }
    }

    private static final class LoginActivitySubcomponentImpl implements SubcomponentB {
        private final AppComponent appComponent;

        private LoginActivitySubcomponentImpl(AppComponent appComponent) {
            this.appComponent = appComponent;
        }

        @Override
        public void inject(Object instance) {
            // Throws ClassCastException if this subcomponent is asked to inject anything but a
            // LoginActivity.
            LoginActivity activity = (LoginActivity) instance;
            DaggerAppCompatActivity_MembersInjector.injectAndroidInjector(activity, appComponent.dispatchingAndroidInjectorOfObject());
            // The two registration use cases are lambdas: each get makes a new one over the
            // repository graph's auth service.
            LoginPresenterProvider viewModel = LoginPresenterProvider.create(
                    PaymentUseCaseFactory.create(appComponent.paymentGatewayProvider, appComponent.checkoutServiceProvider, appComponent.ioSchedulerProvider, appComponent.mainSchedulerProvider),
                    appComponent.deviceUseCaseProvider, appComponent.updateCurrentUserInfoUseCaseProvider,
                    () -> new RegistrationVerifyUseCase(appComponent.repositories.authService()),
                    () -> new RegistrationCodeUseCase(appComponent.repositories.authService()),
                    appComponent.firebaseMessagingProvider, appComponent.apiHostSwitcherProvider, appComponent.dispatcherProvider);
            // The lazy wrapper means the view model provider runs at most once for this injection,
            // on the first get.
            LoginPresenterInjector.injectPresenter(activity, LoginPresenterModule.provideLoginPresenter(
                    new LoginViewModelFactory(), activity, new LazyViewModelFactory(DoubleCheck.lazy(viewModel))));
        }
    }

    private static final class MainActivitySubcomponentFactory implements SubcomponentC.Builder {
        private final AppComponent appComponent;

        private MainActivitySubcomponentFactory(AppComponent appComponent) {
            this.appComponent = appComponent;
        }

        @Override
        public SubcomponentC create(Object instance) {
            Preconditions.checkNotNull(instance);
            // As with login, the instance is only null-checked.
            return new MainActivitySubcomponentImpl(appComponent);
        }
    }

    private static final class MainActivitySubcomponentImpl implements SubcomponentC {
        private final AppComponent appComponent;

        private MainActivitySubcomponentImpl(AppComponent appComponent) {
            this.appComponent = appComponent;
        }

        @Override
        public void inject(Object instance) {
            MainActivity activity = (MainActivity) instance;
            DaggerAppCompatActivity_MembersInjector.injectAndroidInjector(activity, appComponent.dispatchingAndroidInjectorOfObject());
            // Set straight from the account-store singleton, the same store the interceptors and
            // repositories use.
            activity.prefsManager = appComponent.accountStoreProvider.get();
            // The update checker and the shop-property use case are made anew on each get, from
            // the repository graph's logout and chat services and the checkout singleton.
            ProviderFactory viewModel = ProviderFactory.create(
                    () -> new UpdateRequiredChecker(appComponent.repositories.logoutService()),
                    appComponent.getCurrentUserUseCaseProvider,
                    () -> new GetAndUpdateUserHasShopPropertyUseCase(appComponent.checkoutServiceProvider.get(), appComponent.repositories.chatRepository()),
                    appComponent.apiHostSwitcherProvider, appComponent.dispatcherProvider);
            // The result of ResultResolver over the lazily built view model is stored on the
            // activity through MainActivityFields.
            MainActivityFields.setPendingAction(activity, ResultResolver.resolve(
                    new StartupViewModelFactory(), activity, new LazyViewModelFactory(DoubleCheck.lazy(viewModel))));
        }
    }

    private static final class GreetingCardFragmentSubcomponentFactory implements SubcomponentD.Builder {
        private final AppComponent appComponent;

        private GreetingCardFragmentSubcomponentFactory(AppComponent appComponent) {
            this.appComponent = appComponent;
        }

        @Override
        public SubcomponentD create(Object instance) {
            Preconditions.checkNotNull(instance);
            return new GreetingCardFragmentSubcomponentImpl(appComponent);
        }
    }

    private static final class GreetingCardFragmentSubcomponentImpl implements SubcomponentD {
        private final Provider<GreetingViewModel> greetingViewModelProvider;

        private GreetingCardFragmentSubcomponentImpl(AppComponent appComponent) {
            // Each get makes a new GreetingViewModel over the dispatcher singleton; the lazy below
            // asks it once per injection.
            this.greetingViewModelProvider = () -> new GreetingViewModel(appComponent.dispatcherProvider.get());
        }

        @Override
        public void inject(Object instance) {
            GreetingCardFragment fragment = (GreetingCardFragment) instance;
            // The fragment's view model field is set directly; this subcomponent gives the
            // fragment no android injector.
            fragment.viewModel = new GreetingViewModelProvider().provide(fragment, new LazyViewModelFactory(DoubleCheck.lazy(greetingViewModelProvider)));
        }
    }

    private static final class InjectingNavHostFragmentSubcomponentFactory implements SubcomponentE.Builder {
        private final AppComponent appComponent;

        private InjectingNavHostFragmentSubcomponentFactory(AppComponent appComponent) {
            this.appComponent = appComponent;
        }

        @Override
        public SubcomponentE create(Object instance) {
            Preconditions.checkNotNull(instance);
            // The nav host instance is only null-checked here.
            return new InjectingNavHostFragmentSubcomponentImpl(appComponent);
        }
    }

    private static final class InjectingNavHostFragmentSubcomponentImpl implements SubcomponentE {
        private final AppComponent appComponent;

        private InjectingNavHostFragmentSubcomponentImpl(AppComponent appComponent) {
            this.appComponent = appComponent;
        }

        @Override
        public void inject(Object instance) {
            // The nav host receives a fragment factory built over the fragments map as the
            // Bindings classes left it.
            FragmentInjector.injectCache((InjectingNavHostFragment) instance, appComponent.mapFragmentFactory());
        }
    }
}
