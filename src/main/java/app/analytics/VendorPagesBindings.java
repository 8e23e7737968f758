/*
 * Registers, in the injector map the application component passes in, one AndroidInjector factory
 * for each vendor page class, and builds each page's view model from the component's repositories,
 * schedulers, display preferences and dispatchers. register wraps a per-page injection block with
 * entry. When dagger.android injects the page, the block casts the instance, gives it the
 * component's AndroidInjector and hands it a view model through a LazyViewModelFactory made by
 * lazy. The view model builders below are called only from inside those lazy providers, and a
 * Dagger Lazy reads its provider only when first asked. Within one builder call, all of a page's
 * loaders share the one repository fetched at its start.
 */
package app.analytics;

import androidx.work.ListenableWorker;

import com.fenvolix.app.features.main.pages.common.days.DaysListActivity;

import java.util.Map;

import javax.inject.Provider;

import app.analytics.subscriptions.ModelBinder;
import app.analytics.subscriptions.ProviderResolver;
import app.analytics.subscriptions.ServiceFactory;
import app.analytics.subscriptions.SubscriptionAnalyticsViewModel;
import app.analytics.subscriptions.SubscriptionProductsFragment;
import app.customers.AllPeriodsStatsLoader;
import app.customers.AllPeriodsSummaryLoader;
import app.customers.AverageTimeBetweenOrdersLoader;
import app.customers.LifetimeValueWholePeriodLoader;
import app.customers.OrdersStatsLoaderByPeriod;
import app.customers.PeriodStatsLoader;
import app.customers.RevenueStatsLoaderByPeriod;
import app.customers.SingleStatsLoader;
import app.customers.TransactionStatsLoaderByPeriod;
import app.data.ContactRepository;
import app.data.InvoiceRepository;
import app.data.ListingRepository;
import app.data.OfferRepository;
import app.data.WalletRepository;
import app.di3.LazyViewModelFactory;
import affiliate.dashboard.AffiliatesPageFragment;
import affiliate.dashboard.AffiliatesViewModel;
import affiliate.report.AffiliateCountsLoader;
import affiliate.report.AffiliateDailyLoader;
import affiliate.report.AffiliateStatsLoader;
import affiliate.report.BrivoBexLoader;
import app.data.ShipmentRepository;
import app.di4.AppComponent;
import app.earnings.EarningsPageFragment;
import app.earnings.EarningsViewModel;
import app.earnings.EarningsViewModelFactory;
import app.earnings.SessionCreator;
import app.earnings.SessionFactory;
import app.earnings.SessionInjector;
import app.earnings3.DailyEarningsLoader;
import app.earnings3.EarningsIntervalDataLoader;
import app.earnings3.EarningsLoader;
import app.kpi.ShopMenuViewModel;
import app.payouts.MonthlyPayoutLoader;
import app.payouts.PayoutHistoryLoader;
import app.payouts.PayoutsLoader;
import app.prefs.SaveCustomersGroupingUseCase;
import app.prefs.SavedCustomersGroupingUseCase;
import app.presenter.DaysListInjector;
import app.presenter.DaysPresenterProvider;
import app.presenter.DaysViewModel;
import app.presenter.DaysViewModelProvider;
import app.sales.ExecutiveDashboardViewModel;
import app.sales.SalesPageFragment;
import app.shop.usecase.ShopAverageOrderValueSubscriber;
import app.shop.usecase.ShopPageViewsSubscriber;
import app.shop.usecase.ShopPerformanceRatesSubscriber;
import app.shop.usecase.ShopSalesProductsSubscriber;
import app.subscriptions.CustomersLoader;
import app.subscriptions.SubscriptionListLoader;
import app.subscriptions.SubscriptionStatsLoader;
import app.usecase.SalesChartLoader;
import app.usecase.SalesPeriodLoader;
import app.usecase.SalesRangeLoader;
import app.usecase.SalesSummaryLoader;
import app.workers.WorkerProvider;
import dagger.android.AndroidInjector;
import dagger.android.support.DaggerAppCompatActivity_MembersInjector;
import dagger.android.support.DaggerFragment;
import dagger.android.support.DaggerFragment_MembersInjector;
import dagger.internal.DoubleCheck;
import io.reactivex.rxjava3.core.Scheduler;
import payouts.PayoutsPageFragment;
import q3.PayoutsViewModel;
import timeperiod.GetSavedTimePeriodUseCase;
import timeperiod.SaveTimePeriodUseCase;

/**
 * The application component's entries for the vendor Subscriptions, Sales, Customers, Affiliates, Earnings, Payouts and days list: their
 * AndroidInjector factories, worker factories and fragment creators.
 *
 * Each page's view model is kept in the page's ViewModelStore (ViewModelProvider keyed by the page
 * class), so a recreated page gets its view model back; the use cases it is made of take the
 * repository of app.data the RepositoryModule binds, the io scheduler to subscribe on and the
 * main thread to observe on.
 */
public final class VendorPagesBindings {
    /**
     * Holds only static members and is never instantiated.
     */
    private VendorPagesBindings() {
    }

    /**
     * Each entry is keyed by the concrete class being injected, so Map.put replaces any entry
     * already there for that class. A block runs on every injection of its page, while the view
     * model builder behind it runs only if its lazy is read.
     */
    public static void register(AppComponent component,
                                Map<Class<?>, Provider<AndroidInjector.Factory<?>>> injectors,
                                Map<Class<? extends ListenableWorker>, Provider<WorkerProvider>> workers,
                                Map<Class<?>, Provider<?>> fragments) {
        // The subscription products page gets its model through ProviderResolver.resolve and
        // ModelBinder.setModel rather than by assigning a viewModel field, but with the same
        // ShopMenuViewModel and lazy factory as the other pages.
        injectors.put(SubscriptionProductsFragment.class, entry(instance -> {
            SubscriptionProductsFragment fragment = (SubscriptionProductsFragment) instance;
            injectChildInjector(component, fragment);
            ModelBinder.setModel(fragment, ProviderResolver.resolve(new ShopMenuViewModel(), fragment,
                    lazy(() -> subscriptionAnalyticsViewModel(component))));
        }));
        injectors.put(SalesPageFragment.class, entry(instance -> {
            SalesPageFragment fragment = (SalesPageFragment) instance;
            injectChildInjector(component, fragment);
            // provideViewModel's result is cast to the page's view model type, and the cast
            // succeeds only when the object returned is of that type, here an
            // ExecutiveDashboardViewModel.
            fragment.viewModel = (ExecutiveDashboardViewModel) new ShopMenuViewModel().provideViewModel(fragment,
                    lazy(() -> executiveDashboardViewModel(component)));
        }));
        injectors.put(CustomersPage.class, entry(instance -> {
            CustomersPage fragment = (CustomersPage) instance;
            injectChildInjector(component, fragment);
            fragment.viewModel = (CustomerAnalyticsViewModel) new ShopMenuViewModel().provideViewModel(fragment,
                    lazy(() -> customerAnalyticsViewModel(component)));
        }));
        injectors.put(EarningsPageFragment.class, entry(instance -> {
            EarningsPageFragment fragment = (EarningsPageFragment) instance;
            injectChildInjector(component, fragment);
            // The earnings page receives its view model through SessionFactory.assistedFactory
            // with a SessionCreator, and the result goes to SessionInjector.injectReceiver for the
            // fragment.
            SessionInjector.injectReceiver(fragment, SessionFactory.assistedFactory(new SessionCreator(), fragment,
                    lazy(() -> earningsViewModel(component))));
        }));
        injectors.put(PayoutsPageFragment.class, entry(instance -> {
            PayoutsPageFragment fragment = (PayoutsPageFragment) instance;
            injectChildInjector(component, fragment);
            fragment.viewModel = (PayoutsViewModel) new ShopMenuViewModel().provideViewModel(fragment,
                    lazy(() -> payoutsViewModel(component)));
        }));
        injectors.put(AffiliatesPageFragment.class, entry(instance -> {
            AffiliatesPageFragment fragment = (AffiliatesPageFragment) instance;
            injectChildInjector(component, fragment);
            fragment.viewModel = (AffiliatesViewModel) new ShopMenuViewModel().provideViewModel(fragment,
                    lazy(() -> affiliatesViewModel(component)));
        }));
        // The days list is an activity, so its injector goes in through the AppCompat members
        // injector, because injectChildInjector takes only a DaggerFragment. Its view model needs
        // only the dispatchers.
        injectors.put(DaysListActivity.class, entry(instance -> {
            DaysListActivity activity = (DaysListActivity) instance;
            DaggerAppCompatActivity_MembersInjector.injectAndroidInjector(activity, component.androidInjector());
            DaysListInjector.injectPresenter(activity, DaysPresenterProvider.provide(new DaysViewModelProvider(), activity,
                    lazy(() -> new DaysViewModel(component.dispatchers().get()))));
        }));
    }

    /**
     * The per-page injection step takes Object so that one entry helper fits every page class, and
     * each block casts the instance back to its own class.
     */
    private interface Injection {
        void inject(Object instance);
    }

    private static Provider<AndroidInjector.Factory<?>> entry(Injection injection) {
        // Each get of the returned provider makes a fresh factory. The factory ignores the
        // instance given to create and returns an AndroidInjector whose inject runs the block on
        // the instance passed to inject. The cast gives the lambda its target type,
        // Factory<Object>.
        return () -> (AndroidInjector.Factory<Object>) instance -> injection::inject;
    }

    private static LazyViewModelFactory lazy(Provider<? extends androidx.lifecycle.ViewModel> viewModel) {
        // DoubleCheck.lazy memoizes: the first get calls the provider, and later gets return that
        // same view model, so one factory never builds two view models.
        return new LazyViewModelFactory(DoubleCheck.lazy(viewModel::get));
    }

    private static void injectChildInjector(AppComponent component, DaggerFragment fragment) {
        // Gives the fragment the component's AndroidInjector, which a DaggerFragment hands to its
        // own child fragments when they ask to be injected.
        DaggerFragment_MembersInjector.injectAndroidInjector(fragment, component.androidInjector());
    }

    private static Scheduler io(AppComponent component) {
        // Asks the component's provider on every call, and each loader below makes its own call.
        return component.ioScheduler().get();
    }

    private static Scheduler main(AppComponent component) {
        return component.mainScheduler().get();
    }

    /**
     * A new use case is built on each call over displayPreferences, so the save and get use cases
     * of one view model are separate objects from the same provider.
     */
    private static SaveTimePeriodUseCase saveTimePeriod(AppComponent component) {
        return new SaveTimePeriodUseCase(component.displayPreferences().get());
    }

    private static GetSavedTimePeriodUseCase savedTimePeriod(AppComponent component) {
        return new GetSavedTimePeriodUseCase(component.displayPreferences().get());
    }

    /**
     * The invoice repository is fetched once and captured by all six loader lambdas.
     * ServiceFactory.create receives providers rather than built loaders, and the get on its
     * result yields the view model.
     */
    private static SubscriptionAnalyticsViewModel subscriptionAnalyticsViewModel(AppComponent component) {
        InvoiceRepository subscriptions = component.repositories().invoiceRepository();
        return ServiceFactory.create(
                () -> new ShopAverageOrderValueSubscriber(subscriptions, io(component), main(component)),
                () -> new ShopPerformanceRatesSubscriber(subscriptions, io(component), main(component)),
                () -> new ShopPageViewsSubscriber(subscriptions, io(component), main(component)),
                () -> new SubscriptionStatsLoader(subscriptions, io(component), main(component)),
                () -> new SubscriptionListLoader(subscriptions, io(component), main(component)),
                () -> new ShopSalesProductsSubscriber(subscriptions, io(component), main(component)),
                component.getCurrentUserUseCase(),
                () -> saveTimePeriod(component),
                () -> savedTimePeriod(component),
                component.dispatchers()).get();
    }

    /**
     * Arguments are positional: four loaders over the shipment repository, then the current-user
     * use case, save and saved time period, and dispatchers, each resolved here with get.
     */
    private static AffiliatesViewModel affiliatesViewModel(AppComponent component) {
        ShipmentRepository affiliates = component.repositories().shipmentRepository();
        return new AffiliatesViewModel(
                new AffiliateCountsLoader(affiliates, io(component), main(component)),
                new BrivoBexLoader(affiliates, io(component), main(component)),
                new AffiliateStatsLoader(affiliates, io(component), main(component)),
                new AffiliateDailyLoader(affiliates, io(component), main(component)),
                component.getCurrentUserUseCase().get(),
                saveTimePeriod(component),
                savedTimePeriod(component),
                component.dispatchers().get());
    }

    /**
     * Same shape as the affiliates builder, with four sales loaders that all read the one offer
     * repository.
     */
    private static ExecutiveDashboardViewModel executiveDashboardViewModel(AppComponent component) {
        OfferRepository sales = component.repositories().offerRepository();
        return new ExecutiveDashboardViewModel(
                new SalesChartLoader(sales, io(component), main(component)),
                new SalesRangeLoader(sales, io(component), main(component)),
                new SalesSummaryLoader(sales, io(component), main(component)),
                new SalesPeriodLoader(sales, io(component), main(component)),
                component.getCurrentUserUseCase().get(),
                saveTimePeriod(component),
                savedTimePeriod(component),
                component.dispatchers().get());
    }

    /**
     * Ten loaders all read the one listing repository. The two grouping use cases each take their
     * own get from the same displayPreferences provider as the time period use cases.
     */
    private static CustomerAnalyticsViewModel customerAnalyticsViewModel(AppComponent component) {
        ListingRepository customers = component.repositories().listingRepository();
        return new CustomerAnalyticsViewModel(
                new CustomersLoader(customers, io(component), main(component)),
                new SingleStatsLoader(customers, io(component), main(component)),
                new AverageTimeBetweenOrdersLoader(customers, io(component), main(component)),
                new AllPeriodsSummaryLoader(customers, io(component), main(component)),
                new OrdersStatsLoaderByPeriod(customers, io(component), main(component)),
                new LifetimeValueWholePeriodLoader(customers, io(component), main(component)),
                new TransactionStatsLoaderByPeriod(customers, io(component), main(component)),
                new PeriodStatsLoader(customers, io(component), main(component)),
                new AllPeriodsStatsLoader(customers, io(component), main(component)),
                new RevenueStatsLoaderByPeriod(customers, io(component), main(component)),
                new SaveCustomersGroupingUseCase(component.displayPreferences().get()),
                new SavedCustomersGroupingUseCase(component.displayPreferences().get()),
                component.getCurrentUserUseCase().get(),
                saveTimePeriod(component),
                savedTimePeriod(component),
                component.dispatchers().get());
    }

    /**
     * Like the subscription builder, this passes providers to EarningsViewModelFactory.create and
     * calls get on its result, with all three loaders over one wallet repository.
     */
    private static EarningsViewModel earningsViewModel(AppComponent component) {
        WalletRepository earnings = component.repositories().walletRepository();
        return EarningsViewModelFactory.create(
                () -> new EarningsLoader(earnings, io(component), main(component)),
                () -> new DailyEarningsLoader(earnings, io(component), main(component)),
                () -> new EarningsIntervalDataLoader(earnings, io(component), main(component)),
                () -> saveTimePeriod(component),
                () -> savedTimePeriod(component),
                component.getCurrentUserUseCase(),
                component.dispatchers()).get();
    }

    /**
     * PayoutsViewModel takes the time period use cases before the current-user use case, unlike
     * the other constructors here, and has no extra loader beyond its three over the contact
     * repository.
     */
    private static PayoutsViewModel payoutsViewModel(AppComponent component) {
        ContactRepository payouts = component.repositories().contactRepository();
        return new PayoutsViewModel(
                new PayoutsLoader(payouts, io(component), main(component)),
                new PayoutHistoryLoader(payouts, io(component), main(component)),
                new MonthlyPayoutLoader(payouts, io(component), main(component)),
                saveTimePeriod(component),
                savedTimePeriod(component),
                component.getCurrentUserUseCase().get(),
                component.dispatchers().get());
    }
}
