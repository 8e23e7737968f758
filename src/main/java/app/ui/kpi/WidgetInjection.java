/*
 * Registers the home-screen widget's injectors, worker factory and fragment creators into three
 * maps the caller owns. register builds the widget's dependencies as providers over the component
 * and passes them to one WidgetBindings. It then stores that object's method references under
 * UpdateWidgetWorker, ConfigureWidgetActivity and each configuration fragment class, and copies in
 * its fragment creators. Most dependencies are built only when a provider's get() runs, not during
 * register itself.
 */
package app.ui.kpi;

import androidx.work.ListenableWorker;

import com.fenvolix.app.common.workers.UpdateWidgetWorker;
import com.fenvolix.app.features.widgets.configuration.ConfigureWidgetActivity;

import java.util.Map;

import javax.inject.Provider;

import dashboard.VendorBindings;
import app.di4.AppComponent;
import app.di4.RepositoryGraph;
import app.factory.ManagerModule;
import app.garvenix.EntityId;
import app.storage.RegionDataSource;
import app.storage.UserInteractor;
import app.storage.UserSecurityInteractor;
import app.widget.data.WidgetFetcherImpl;
import app.widgets.GetUserIdentityUseCase;
import app.workers.WorkerProvider;
import checkout.state.WidgetDataLoader;
import checkout.state.WidgetDataLoaderFactory;
import dagger.android.AndroidInjector;
import dagger.internal.DoubleCheck;
import resources.ContextStringProvider;
import resources.ResourceProvider;
import shop.GetShopListUseCase;

/**
 * The application component's entries for the home-screen widget and its configuration: their
 * AndroidInjector factories, worker factories and fragment creators.
 */
public final class WidgetInjection {
    private WidgetInjection() {
    }

    public static void register(AppComponent component,
                                Map<Class<?>, Provider<AndroidInjector.Factory<?>>> injectors,
                                Map<Class<? extends ListenableWorker>, Provider<WorkerProvider>> workers,
                                Map<Class<?>, Provider<?>> fragments) {
        // One module instance backs the three lambdas below. Each get() asks it again, with the
        // account store or host switcher fetched at that moment, so none of these three results is
        // cached.
        ManagerModule managerModule = new ManagerModule();
        RepositoryGraph repositories = component.repositories();
        Provider<UserInteractor> userInteractor = () -> managerModule.providePrefsStore(component.accountStore().get());
        Provider<UserSecurityInteractor> userSecurity = () -> managerModule.provideUserPrefsStore(component.accountStore().get());
        Provider<RegionDataSource> regions = () -> managerModule.provideRegionStore(component.apiHostSwitcher().get());
        // Each get() builds a new WidgetFetcherImpl over freshly obtained region, user and
        // security stores.
        Provider<GetUserIdentityUseCase> userIdentity = () -> new WidgetFetcherImpl(regions.get(), userInteractor.get(), userSecurity.get());
        // The performance repository serves the affiliate (CartRepository) and vendor
        // (OrderRepository) performance KPIs, as on the dashboards.
        Provider<EntityId> performance = DoubleCheck.provider(() -> VendorBindings.entityId(component));
        // DoubleCheck builds the loader on the first get() and returns that same loader
        // afterwards. performance is memoized the same way, so its two get() calls yield one
        // instance for both slots it fills.
        Provider<WidgetDataLoader> dataLoader = DoubleCheck.provider(() -> WidgetDataLoaderFactory.create(
                repositories.accountRepository(), component.accountStore().get(),
                performance.get(), repositories.chatRepository(),
                repositories.contactRepository(), repositories.invoiceRepository(),
                repositories.listingRepository(), repositories.messageRepository(),
                repositories.offerRepository(), performance.get(),
                repositories.profileRepository(), repositories.reviewRepository(),
                repositories.settingsRepository(), repositories.shipmentRepository(),
                repositories.uploadSource(), repositories.walletRepository(), repositories.receiptRepository()));
        Provider<ResourceProvider> resources = () -> new ContextStringProvider(component.context());
        // kpiStorage, the current-user use case, the data mapper and the dispatchers are fetched
        // now. The method references and lambdas fetch the event bus, auth, config and injector,
        // or build a new GetShopListUseCase, only when called.
        WidgetBindings bindings = new WidgetBindings(
                component.kpiStorage(), component::getEventBus, component::getAuthService, component::getConfigService,
                component.getCurrentUserUseCase(), userIdentity,
                () -> new GetShopListUseCase(repositories.chatRepository()),
                dataLoader, component.widgetDataMapper(), resources, component.dispatchers(),
                component::androidInjector);

        // Map.put replaces any entry already under the same class, so a later registration for
        // these keys wins. Every configuration fragment class gets the same injector reference.
        workers.put(UpdateWidgetWorker.class, bindings::updateWidgetWorkerFactory);
        injectors.put(ConfigureWidgetActivity.class, bindings::configureWidgetActivityInjector);
        for (Class<?> fragment : WidgetBindings.configurationFragments()) {
            injectors.put(fragment, bindings::configurationFragmentInjector);
        }
        fragments.putAll(bindings.fragmentCreators());
    }
}
