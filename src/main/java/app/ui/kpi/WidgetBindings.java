package app.ui.kpi;

import com.fenvolix.app.common.workers.UpdateWidgetWorker;
import com.fenvolix.app.features.widgets.configuration.ConfigureWidgetActivity;
import com.fenvolix.app.features.widgets.configuration.CopeAppWidgetConfigureFragment;
import com.fenvolix.app.features.widgets.configuration.WidgetConfigurationViewModel;
import com.fenvolix.app.features.widgets.configuration.account.SelectAccountFragment;
import com.fenvolix.app.features.widgets.configuration.account.SelectAccountVM;
import com.fenvolix.app.features.widgets.configuration.kpi.KpiConfigViewModel;
import com.fenvolix.app.features.widgets.configuration.kpi.SelectKPIFragment;
import com.fenvolix.app.features.widgets.configuration.time_range.SelectTimeRangeFragment;

import java.util.Map;

import javax.inject.Provider;

import app.dispatch.DispatcherProvider;
import app.factories.KpiConfigurationFactory;
import app.factories.SelectKPIFragmentFactory;
import app.fragments.SelectAccountFragmentFactory;
import app.storage.KpiStorage;
import app.timerange.TimeRangeViewModel;
import app.widgets.GetUserIdentityUseCase;
import app.widgets.GetUsersListUseCase;
import app.widgets.RetrieveWidgetSettingsUseCase;
import app.widgets.SaveUserConfigurationUseCase;
import app.workers.WorkerProvider;
import checkout.state.WidgetDataLoader;
import dagger.android.AndroidInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.support.DaggerFragment;
import dagger.android.support.DaggerFragment_MembersInjector;
import dagger.internal.MapBuilder;
import factories.GetCurrentUserUseCase;
import resources.ResourceProvider;
import shop.GetShopListUseCase;

/**
 * What the home-screen widget's worker and configuration screens need from the application
 * component: the worker's factory for the worker map, the injector of ConfigureWidgetActivity and
 * of the four configuration fragments for the AndroidInjector map, and the fragment creators for
 * the nav host's MapFragmentFactory. View models are made anew on each get.
 */
public final class WidgetBindings {
    private final Provider<KpiStorage> kpiStorage;
    private final Provider<SaveUserConfigurationUseCase> saveConfiguration;
    private final Provider<RetrieveWidgetSettingsUseCase> retrieveSettings;
    private final Provider<GetUsersListUseCase> usersList;
    private final Provider<GetCurrentUserUseCase> currentUser;
    private final Provider<GetUserIdentityUseCase> userIdentity;
    private final Provider<GetShopListUseCase> shopList;
    private final Provider<WidgetDataLoader> dataLoader;
    private final Provider<WidgetDataMapper> dataMapper;
    private final Provider<ResourceProvider> resources;
    private final Provider<DispatcherProvider> dispatchers;
    private final Provider<DispatchingAndroidInjector<Object>> androidInjector;

    public WidgetBindings(Provider<KpiStorage> kpiStorage,
                          Provider<SaveUserConfigurationUseCase> saveConfiguration,
                          Provider<RetrieveWidgetSettingsUseCase> retrieveSettings,
                          Provider<GetUsersListUseCase> usersList,
                          Provider<GetCurrentUserUseCase> currentUser,
                          Provider<GetUserIdentityUseCase> userIdentity,
                          Provider<GetShopListUseCase> shopList,
                          Provider<WidgetDataLoader> dataLoader,
                          Provider<WidgetDataMapper> dataMapper,
                          Provider<ResourceProvider> resources,
                          Provider<DispatcherProvider> dispatchers,
                          Provider<DispatchingAndroidInjector<Object>> androidInjector) {
        this.kpiStorage = kpiStorage;
        this.saveConfiguration = saveConfiguration;
        this.retrieveSettings = retrieveSettings;
        this.usersList = usersList;
        this.currentUser = currentUser;
        this.userIdentity = userIdentity;
        this.shopList = shopList;
        this.dataLoader = dataLoader;
        this.dataMapper = dataMapper;
        this.resources = resources;
        this.dispatchers = dispatchers;
        this.androidInjector = androidInjector;
    }

    /** The worker map's entry for UpdateWidgetWorker. */
    public WorkerProvider updateWidgetWorkerFactory() {
        return new UpdateWidgetWorker.UpdateWidgetWorkerFactory(
                dataMapper, dataLoader, retrieveSettings, userIdentity, kpiStorage);
    }

    public KpiViewModel kpiViewModel() {
        return new KpiViewModel(dataLoader.get(), userIdentity.get(), kpiStorage.get(), dispatchers.get());
    }

    /** The AndroidInjector map's entry for ConfigureWidgetActivity. */
    public AndroidInjector.Factory<?> configureWidgetActivityInjector() {
        return (AndroidInjector.Factory<Object>) instance -> activity -> {
            ConfigureWidgetActivity target = (ConfigureWidgetActivity) activity;
            ConfigureWidgetActivityInjector.injectPrimary(target, kpiStorage.get());
            ConfigureWidgetActivityInjector.injectSecondary(target, kpiViewModel());
        };
    }

    /**
     * The AndroidInjector map's entry for each configuration fragment: DaggerFragment asks for one
     * in onAttach, and it only hands the fragment the application's injector.
     */
    public AndroidInjector.Factory<?> configurationFragmentInjector() {
        return (AndroidInjector.Factory<Object>) instance -> fragment ->
                DaggerFragment_MembersInjector.injectAndroidInjector((DaggerFragment) fragment, androidInjector.get());
    }

    /** The fragments of the configuration screens, as keys of the AndroidInjector map. */
    public static Class<?>[] configurationFragments() {
        return new Class<?>[]{
                CopeAppWidgetConfigureFragment.class, SelectAccountFragment.class,
                SelectKPIFragment.class, SelectTimeRangeFragment.class
        };
    }

    /** The creators of the configuration fragments for the nav host's MapFragmentFactory. */
    public Map<Class<?>, Provider<?>> fragmentCreators() {
        Provider<WidgetConfigurationViewModel> configurationViewModel = () -> ConfigurationFactory.newInstance(
                saveConfiguration.get(), retrieveSettings.get(), usersList.get(), currentUser.get(), dispatchers.get());
        Provider<SelectAccountVM> accountViewModel = () -> new SelectAccountVM(
                saveConfiguration.get(), retrieveSettings.get(), usersList.get(), dispatchers.get());
        Provider<KpiConfigViewModel> kpiConfigViewModel = () -> KpiConfigurationFactory.newInstance(
                resources.get(), saveConfiguration.get(), retrieveSettings.get(), usersList.get(),
                shopList.get(), userIdentity.get(), dispatchers.get());
        Provider<SelectTimeRangeFragment> timeRangeFragment = () -> new SelectTimeRangeFragment(
                new TimeRangeViewModel(saveConfiguration.get(), retrieveSettings.get(), dispatchers.get()));
        return MapBuilder.<Class<?>, Provider<?>>newMapBuilder(4)
                .put(CopeAppWidgetConfigureFragment.class, CopeAppWidgetConfigureFragmentFactory.create(
                        configurationViewModel, resources, (Provider) androidInjector))
                .put(SelectAccountFragment.class, SelectAccountFragmentFactory.create(accountViewModel, androidInjector))
                .put(SelectKPIFragment.class, SelectKPIFragmentFactory.create(kpiConfigViewModel, androidInjector))
                .put(SelectTimeRangeFragment.class, timeRangeFragment)
                .build();
    }
}
