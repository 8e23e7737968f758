/*
 * Sets up injection for the vendor dashboard, Executive page, goal form, Performance page and
 * social sharing screen, plus the factory for the image download worker. register puts one
 * provider per class into the maps it is given. Each provider yields an AndroidInjector factory
 * whose injector casts its target, sets the dagger AndroidInjector field and then assigns a view
 * model. Performance and social sharing share one memoized EntityId, which entityId builds from
 * the Retrofit service and a fixed list of mappers. Every view model except the dashboard's goes
 * through viewModel, which asks the owner's ViewModelProvider.
 */
package dashboard;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStoreOwner;
import androidx.work.ListenableWorker;

import java.util.Map;

import javax.inject.Provider;

import app.affiliate.AffiliatePerformanceUseCase;
import app.converters.MapToDataConverter;
import app.data.OrderRepository;
import app.di2.StatsProvider;
import app.di2.UseCaseModule;
import app.di3.LazyViewModelFactory;
import app.factory.ManagerModule;
import app.garvenix.EntityId;
import app.garvenix.EntityIdFactory;
import app.mapper.DataResponseMapper;
import app.mapper.Mapper;
import app.mapper.MixedPairProvider;
import app.mapper.PairProvider;
import app.mapper.ResponseMapper;
import app.mapper.StringToDoubleMapper;
import app.mapper.WorkerFactory2;
import app.mapper3.CancellationDtoToDoubleMapper;
import app.mapper3.CommissionDtoToDoubleMapper;
import app.mapper3.ConversionDtoToDoubleMapper;
import app.mapper3.ClicksEarningDtoToDoubleMapper;
import app.mapper3.CustomersDtoToDomainMapper;
import app.mapper3.DtoIntToDomainMapper;
import app.mapper3.DtoToDoubleMapper;
import app.mapper3.PageViewsDtoToDomainMapper;
import app.mapper3.PayoutsDtoToDoubleMapper;
import app.performance.PerformancePage;
import app.performance.PerformanceViewModelFactory;
import app.performance.SessionInjector;
import app.performance.SessionStateModule;
import app.performance.SessionStateProvider;
import app.performance.usecase.PerformanceLoadSubscribeUseCase;
import app.performance.usecase.PerformanceRefreshSubscribeUseCase;
import app.performance.usecase.PerformanceSubscribeUseCase;
import app.performance.usecase.PerformanceSummaryUseCase;
import app.performance.usecase.PerformanceSyncSubscribeUseCase;
import app.storage.DisplayPreferences;
import app.system.PerformanceService;
import app.usecase.PerformanceChartLoader;
import com.fenvolix.app.common.workers.DownloadImageWorker;
import com.fenvolix.app.features.social_sharing.SocialSharingActivity;
import data.mapper.DayPairFromDtoMapper;
import performance.load.PerformanceFetcher;
import performance.load.PerformanceLoader;
import social.sharing.DashboardViewModelFactory;
import social.sharing.SharingNotifier;
import social.sharing.SocialSharingViewModel;
import timeperiod.GetSavedTimePeriodUseCase;
import timeperiod.SaveTimePeriodUseCase;
import app.di4.AppComponent;
import app.di4.RepositoryGraph;
import app.executive.page.ExecutivePageFragment;
import app.executive.page.RevenueGoalsViewModel;
import app.model.goal.GoalPageFactory;
import app.report.provider.RevenueCombinedSubscriber;
import app.report.provider.RevenueGoalsSaveSubscriber;
import app.report.provider.RevenueGoalsSubscriber;
import app.subscriptions.ChartsObserver;
import app.subscriptions.TransactionsObserver;
import app.workers.WorkerProvider;
import com.fenvolix.app.features.main.pages.common.goal.GoalActivity;
import com.fenvolix.app.features.main.pages.common.goal.GoalFormViewModel;
import dagger.android.AndroidInjector;
import dagger.android.support.DaggerAppCompatActivity_MembersInjector;
import dagger.android.support.DaggerFragment_MembersInjector;
import dagger.internal.DoubleCheck;
import io.reactivex.rxjava3.core.Scheduler;
import resources.ContextStringProvider;

/**
 * The application component's entries for the vendor dashboard host, Executive, goal, Performance and social sharing: their
 * AndroidInjector factories, worker factories and fragment creators.
 *
 * The use cases subscribe on the io scheduler and observe on the main thread. Each screen keeps
 * its view model in its own ViewModelStore, so it survives recreation.
 */
public final class VendorBindings {
    /**
     * Private: the class has only static members and is not instantiated.
     */
    private VendorBindings() {
    }

    /**
     * Only adds to the three maps, and Map.put replaces any entry already stored for the same
     * class. Nothing is built at registration; each lambda runs when its provider or injector is
     * called.
     */
    public static void register(AppComponent component,
                                Map<Class<?>, Provider<AndroidInjector.Factory<?>>> injectors,
                                Map<Class<? extends ListenableWorker>, Provider<WorkerProvider>> workers,
                                Map<Class<?>, Provider<?>> fragments) {
        // VendorViewModel has an @Inject constructor: a new one per injection, as dagger made it.
        injectors.put(VendorDashboardFragment.class, () -> (AndroidInjector.Factory<Object>) instance -> target -> {
            VendorDashboardFragment fragment = (VendorDashboardFragment) target;
            // The AndroidInjector field is set before the view model, so child fragments can be
            // injected through it.
            DaggerFragment_MembersInjector.injectAndroidInjector(fragment, component.androidInjector());
            // This bypasses viewModel() and the fragment's ViewModelStore.
            fragment.viewModel = new VendorViewModel(component.getCurrentUserUseCase().get(), component.dispatchers().get());
        });
        // The inject steps match the dashboard's, but the view model is looked up in the
        // fragment's own store.
        injectors.put(ExecutivePageFragment.class, () -> (AndroidInjector.Factory<Object>) instance -> target -> {
            ExecutivePageFragment fragment = (ExecutivePageFragment) target;
            DaggerFragment_MembersInjector.injectAndroidInjector(fragment, component.androidInjector());
            fragment.viewModel = viewModel(fragment, RevenueGoalsViewModel.class, () -> {
                // Fetched once inside the lambda, so all four subscribers get the same repository
                // graph and the same io and main schedulers.
                RepositoryGraph repositories = component.repositories();
                Scheduler io = component.ioScheduler().get();
                Scheduler main = component.mainScheduler().get();
                return new RevenueGoalsViewModel(
                        new ChartsObserver(repositories.sessionSource(), io, main),
                        new RevenueCombinedSubscriber(repositories.reviewRepository(), io, main),
                        new TransactionsObserver(repositories.uploadSource(), io, main),
                        new RevenueGoalsSubscriber(repositories.settingsRepository(), repositories.messageRepository(), io, main),
                        component.dispatchers().get());
            });
        });
        // The view model is read while onCreate runs, so it is set here, before super.onCreate returns.
        injectors.put(GoalActivity.class, () -> (AndroidInjector.Factory<Object>) instance -> target -> {
            GoalActivity activity = (GoalActivity) target;
            DaggerAppCompatActivity_MembersInjector.injectAndroidInjector(activity, component.androidInjector());
            // The string provider wraps component.context(). The save subscriber gets the settings
            // repository and both schedulers, as the Executive subscribers do.
            activity.viewModel = viewModel(activity, GoalFormViewModel.class, () -> new GoalPageFactory().createGoalPage(
                    new ContextStringProvider(component.context()),
                    new RevenueGoalsSaveSubscriber(component.repositories().settingsRepository(), component.ioScheduler().get(), component.mainScheduler().get()),
                    component.dispatchers().get()));
        });
        // The vendor and affiliate performance figures: EntityId serves both repositories.
        Provider<EntityId> performance = DoubleCheck.provider(() -> entityId(component));
        injectors.put(PerformancePage.class, () -> (AndroidInjector.Factory<Object>) instance -> target -> {
            PerformancePage page = (PerformancePage) target;
            DaggerFragment_MembersInjector.injectAndroidInjector(page, component.androidInjector());
            // Providers are captured rather than values, so each use case lambda below calls get()
            // only when it is itself invoked.
            Provider<Scheduler> io = component.ioScheduler();
            Provider<Scheduler> main = component.mainScheduler();
            Provider<DisplayPreferences> preferences = component.displayPreferences();
            // SessionStateProvider receives suppliers, not instances. Each lambda builds a new use
            // case on every call, and all of them use the shared EntityId.
            SessionStateProvider viewModel = SessionStateProvider.create(
                    () -> new PerformanceLoader(io.get(), main.get(), performance.get(), performance.get()),
                    () -> new PerformanceLoadSubscribeUseCase(performance.get(), io.get(), main.get()),
                    () -> new PerformanceRefreshSubscribeUseCase(performance.get(), io.get(), main.get()),
                    () -> new PerformanceChartLoader(performance.get(), io.get(), main.get()),
                    () -> new PerformanceSyncSubscribeUseCase(performance.get(), io.get(), main.get()),
                    () -> new PerformanceSubscribeUseCase(performance.get(), io.get(), main.get()),
                    component.getCurrentUserUseCase(),
                    () -> new SaveTimePeriodUseCase(preferences.get()),
                    () -> new GetSavedTimePeriodUseCase(preferences.get()),
                    component.dispatchers());
            // DoubleCheck.lazy makes the session state view model be created at most once for this
            // injection, and only when it is first requested.
            SessionInjector.injectSessionState(page, SessionStateModule.provideSessionState(
                    new PerformanceViewModelFactory(), page, new LazyViewModelFactory(DoubleCheck.lazy(viewModel))));
        });
        injectors.put(SocialSharingActivity.class, () -> (AndroidInjector.Factory<Object>) instance -> target -> {
            SocialSharingActivity activity = (SocialSharingActivity) target;
            DaggerAppCompatActivity_MembersInjector.injectAndroidInjector(activity, component.androidInjector());
            // A new ManagerModule per injection supplies the region store from the API host
            // switcher and both preference stores from the account store.
            ManagerModule managerModule = new ManagerModule();
            // The summary, affiliate and fetcher use cases all read the shared EntityId, the same
            // one the Performance page uses.
            activity.viewModel = viewModel(activity, SocialSharingViewModel.class, () -> new DashboardViewModelFactory().create(
                    new ContextStringProvider(component.context()),
                    component.getCurrentUserUseCase().get(),
                    StatsProvider.provide(new UseCaseModule(),
                            managerModule.provideRegionStore(component.apiHostSwitcher().get()),
                            managerModule.providePrefsStore(component.accountStore().get()),
                            managerModule.provideUserPrefsStore(component.accountStore().get())),
                    new PerformanceSummaryUseCase(performance.get()),
                    new AffiliatePerformanceUseCase(performance.get()),
                    new PerformanceFetcher(performance.get()),
                    component.dispatchers().get()));
        });
        // The worker factory gets a supplier of SharingNotifier, so each call of that supplier
        // builds a new notifier on the component context.
        workers.put(DownloadImageWorker.class, () -> new DownloadImageWorker.WorkerFactory2(() -> new SharingNotifier(component.context())));
    }

    /**
     * The observed figures go through the typed comparison mappers; the by-URL ones (widgets,
     * social sharing) through the same DTO mappers wrapped with the API error mapper, the revenue
     * charts as a sales breakdown and the sharing links as their list.
     */
    public static EntityId entityId(AppComponent component) {
        // One string-to-double mapper is shared by every double-producing mapper in this EntityId.
        StringToDoubleMapper doubles = WorkerFactory2.create();
        // Arguments are positional: the service, nine plain mappers, ten wrapped by
        // dataResponseMapper, then the list response mapper. The wrapped ones are raw
        // DataResponseMapper values, so swapping two of them still compiles; their order must
        // match the factory's parameters.
        return EntityIdFactory.newInstance(
                component.retrofit().get().create(PerformanceService.class),
                new CommissionDtoToDoubleMapper(doubles),
                new CustomersDtoToDomainMapper(),
                new MapToDataConverter(),
                new PageViewsDtoToDomainMapper(),
                new ConversionDtoToDoubleMapper(doubles),
                new CancellationDtoToDoubleMapper(doubles),
                new DtoIntToDomainMapper(),
                new ClicksEarningDtoToDoubleMapper(doubles),
                new PayoutsDtoToDoubleMapper(doubles),
                dataResponseMapper(component, new CustomersDtoToDomainMapper()),
                dataResponseMapper(component, new ConversionDtoToDoubleMapper(doubles)),
                dataResponseMapper(component, new DtoToDoubleMapper(doubles)),
                dataResponseMapper(component, new PayoutsDtoToDoubleMapper(doubles)),
                dataResponseMapper(component, new MapToDataConverter()),
                dataResponseMapper(component, new CancellationDtoToDoubleMapper(doubles)),
                dataResponseMapper(component, new CommissionDtoToDoubleMapper(doubles)),
                dataResponseMapper(component, new PageViewsDtoToDomainMapper()),
                dataResponseMapper(component, new DtoIntToDomainMapper()),
                dataResponseMapper(component, new ClicksEarningDtoToDoubleMapper(doubles)),
                responseMapper(component, component.createListWrapperMapper()));
    }

    /**
     * Raw types let any DayPairFromDtoMapper be paired with the error mapper without naming its
     * DTO and domain types.
     */
    @SuppressWarnings({"rawtypes", "unchecked"})
    private static DataResponseMapper dataResponseMapper(AppComponent component, DayPairFromDtoMapper dataMapper) {
        // Each call asks the component for an error mapper and combines it with the given data
        // mapper.
        return MixedPairProvider.provideMixedPair(dataMapper, component.createErrorMapper());
    }

    @SuppressWarnings({"rawtypes", "unchecked"})
    private static ResponseMapper responseMapper(AppComponent component, Mapper dataMapper) {
        // The same pairing for a plain Mapper; entityId uses it only for the list wrapper mapper.
        return PairProvider.providePair(dataMapper, component.createErrorMapper());
    }

    /** The owner's view model of [type], made by [viewModel] the first time. */
    private static <T extends ViewModel> T viewModel(ViewModelStoreOwner owner, Class<T> type, Provider<? extends ViewModel> viewModel) {
        // ViewModelProvider.get returns the instance already in the owner's store and asks the
        // factory only when none is there. DoubleCheck.lazy makes the given provider run at most
        // once for this call.
        return new ViewModelProvider(owner, new LazyViewModelFactory(DoubleCheck.lazy(viewModel)).get()).get(type);
    }
}
