/*
 * Fills the application's injector map with one factory for each shop page fragment class. Each
 * factory yields an injector that casts its target, sets the fragment's AndroidInjector from the
 * component, and then gives the fragment its view model. The performance and sales pages get
 * theirs through pageViewModel. The customers page instead hands an ItemFactory of providers to
 * ItemProviderFactory and sets the result as the fragment's owner. Inside these factories, the
 * repository, preferences, user use case and dispatchers are read from the component only when
 * something is actually built.
 */
package shop;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModel;
import androidx.work.ListenableWorker;

import java.util.Map;

import javax.inject.Provider;

import app.customers2.CustomersFragment;
import app.customers2.ItemFactory;
import app.customers2.ItemProviderFactory;
import app.customers2.OwnerInjector;
import app.data.ChatRepository;
import app.di3.LazyViewModelFactory;
import app.di4.AppComponent;
import app.kpi.ShopMenuViewModel;
import app.prefs.GetSavedShopIdUseCase;
import app.prefs.SaveCustomersGroupingUseCase;
import app.prefs.SaveShopIdUseCase;
import app.prefs.SavedCustomersGroupingUseCase;
import app.sales.domain.GetSalesProductsOrderAndRefundsUseCase;
import app.sales.domain.GetTopProductsUseCase;
import app.sales.ui.SalesViewModel;
import app.sales.ui.ShopSalesFragment;
import app.settings.ui.SettingsButtonFragment;
import app.shop.performance.ShopPerformanceFragment;
import app.shop.performance.ShopPerformanceViewModel;
import app.storage.DisplayPreferences;
import app.workers.WorkerProvider;
import dagger.android.AndroidInjector;
import dagger.android.support.DaggerFragment_MembersInjector;
import dagger.internal.DoubleCheck;
import timeperiod.GetSavedTimePeriodUseCase;
import timeperiod.SaveTimePeriodUseCase;

/**
 * The application component's entries for the shop section: their
 * AndroidInjector factories, worker factories and fragment creators.
 *
 * The shop use cases read the shop repository (ChatRepository, the graph's ReceiptRequest); the
 * saved period, shop and grouping use cases read DisplayPreferences. Each page keeps its view model
 * in its own ViewModelStore (ShopMenuViewModel), so it survives recreation of the page.
 */
public final class ShopBindings {
    /**
     * Only the static register is used, and the class holds no state.
     */
    private ShopBindings() {
    }

    /**
     * Each injector value is a Provider of a factory whose create ignores its argument and returns
     * an injector for whatever target it is later given, so one registration serves every instance
     * of the page.
     */
    public static void register(AppComponent component,
                                Map<Class<?>, Provider<AndroidInjector.Factory<?>>> injectors,
                                Map<Class<? extends ListenableWorker>, Provider<WorkerProvider>> workers,
                                Map<Class<?>, Provider<?>> fragments) {
        // The page shown when there are no tabs (EMPTY); it has nothing to inject but its child injector.
        injectors.put(SettingsButtonFragment.class, component.plainFragmentInjector());
        // The cast assumes the target is a ShopParentFragment; any other type fails with a
        // ClassCastException.
        injectors.put(ShopParentFragment.class, () -> (AndroidInjector.Factory<Object>) instance -> target -> {
            ShopParentFragment fragment = (ShopParentFragment) target;
            // This sets the field DaggerFragment reads to inject its own child fragments, and it
            // runs before the view model is built.
            DaggerFragment_MembersInjector.injectAndroidInjector(fragment, component.androidInjector());
            // The user use case and dispatchers are read from the component only if pageViewModel
            // actually invokes this provider.
            fragment.viewModel = (ShopViewModel) pageViewModel(fragment, () -> new ShopViewModel(
                    component.getCurrentUserUseCase().get(), component.dispatchers().get()));
        });
        injectors.put(ShopPerformanceFragment.class, () -> (AndroidInjector.Factory<Object>) instance -> target -> {
            ShopPerformanceFragment fragment = (ShopPerformanceFragment) target;
            DaggerFragment_MembersInjector.injectAndroidInjector(fragment, component.androidInjector());
            fragment.viewModel = (ShopPerformanceViewModel) pageViewModel(fragment, () -> {
                // One repository and one preferences object are shared by all the use cases of
                // this view model.
                ChatRepository shops = component.repositories().chatRepository();
                DisplayPreferences preferences = component.displayPreferences().get();
                // Arguments are positional, so keep them in this constructor's order, which
                // differs from SalesViewModel's, where the dispatchers come after
                // SaveShopIdUseCase.
                return new ShopPerformanceViewModel(
                        new GetShopPerformanceRatesAndViewsUseCase(shops),
                        new GetShopRevenueChartUseCase(shops),
                        new GetShopCustomersUseCase(shops),
                        component.getCurrentUserUseCase().get(),
                        new GetShopListUseCase2(shops),
                        component.dispatchers().get(),
                        new SaveTimePeriodUseCase(preferences),
                        new GetSavedTimePeriodUseCase(preferences),
                        new SaveShopIdUseCase(preferences),
                        new GetSavedShopIdUseCase(preferences),
                        new SaveCustomersGroupingUseCase(preferences));
            });
        });
        injectors.put(ShopSalesFragment.class, () -> (AndroidInjector.Factory<Object>) instance -> target -> {
            ShopSalesFragment fragment = (ShopSalesFragment) target;
            DaggerFragment_MembersInjector.injectAndroidInjector(fragment, component.androidInjector());
            fragment.viewModel = (SalesViewModel) pageViewModel(fragment, () -> {
                ChatRepository shops = component.repositories().chatRepository();
                DisplayPreferences preferences = component.displayPreferences().get();
                // This page has the same sources as the performance page, but it takes sales use
                // cases and no customers use case.
                return new SalesViewModel(
                        new GetSalesProductsOrderAndRefundsUseCase(shops),
                        new GetTopProductsUseCase(shops),
                        component.getCurrentUserUseCase().get(),
                        new GetShopListUseCase2(shops),
                        new SaveTimePeriodUseCase(preferences),
                        new GetSavedTimePeriodUseCase(preferences),
                        new SaveShopIdUseCase(preferences),
                        component.dispatchers().get(),
                        new GetSavedShopIdUseCase(preferences),
                        new SaveCustomersGroupingUseCase(preferences));
            });
        });
        // This page's viewModel field is not assigned; an owner is set on the fragment instead.
        injectors.put(CustomersFragment.class, () -> (AndroidInjector.Factory<Object>) instance -> target -> {
            CustomersFragment fragment = (CustomersFragment) target;
            DaggerFragment_MembersInjector.injectAndroidInjector(fragment, component.androidInjector());
            // This is a provider rather than an instance, so the repository is fetched each time
            // one of the use case providers below runs.
            Provider<ChatRepository> shops = () -> component.repositories().chatRepository();
            Provider<DisplayPreferences> preferences = component.displayPreferences();
            // Every argument is a provider, so each use case is built only when ItemFactory asks
            // for it, around the repository and preferences current at that moment.
            ItemFactory viewModel = ItemFactory.create(
                    () -> new ShopLifetimeValueMatrixUseCase(shops.get()),
                    () -> new ShopAudienceUseCase(shops.get()),
                    () -> new SavedCustomersGroupingUseCase(preferences.get()),
                    component.getCurrentUserUseCase(),
                    () -> new GetShopListUseCase2(shops.get()),
                    component.dispatchers(),
                    () -> new SaveTimePeriodUseCase(preferences.get()),
                    () -> new SaveShopIdUseCase(preferences.get()),
                    () -> new SaveCustomersGroupingUseCase(preferences.get()),
                    () -> new GetSavedShopIdUseCase(preferences.get()),
                    () -> new GetSavedTimePeriodUseCase(preferences.get()));
            // DoubleCheck.lazy calls the ItemFactory at most once, on first use, and then caches
            // the result for this page's factory.
            OwnerInjector.setOwner(fragment, ItemProviderFactory.provide(
                    new ShopMenuViewModel(), fragment, new LazyViewModelFactory(DoubleCheck.lazy(viewModel))));
        });
    }

    /** The page's view model from its ViewModelStore, made by [viewModel] the first time. */
    private static ViewModel pageViewModel(Fragment page, Provider<? extends ViewModel> viewModel) {
        // Each call makes a new ShopMenuViewModel and a new lazy factory; DoubleCheck.lazy runs
        // viewModel at most once, however often the factory is asked to create.
        return new ShopMenuViewModel().provideViewModel(page, new LazyViewModelFactory(DoubleCheck.lazy(viewModel)));
    }
}
