/*
 * Fills the injector map handed in by the application component with one AndroidInjector factory
 * per affiliate dashboard fragment, keyed by fragment class. When a fragment is injected, its
 * entry first gives it the component's Android injector. Then it builds a view model source from
 * component repositories, the io and main schedulers, the current-user use case and the
 * dispatchers, and attaches the view model to the fragment. View models are built lazily at most
 * once per factory, and ViewModelProvider keeps them in the fragment's store.
 */
package affiliate;

import androidx.lifecycle.ViewModel;
import androidx.work.ListenableWorker;

import java.util.Map;
import java.util.function.Consumer;

import javax.inject.Provider;

import affiliate.executive.AffiliateExecutiveModule;
import affiliate.executive.AffiliateExecutivePageFragment;
import affiliate.executive.ReportInjector;
import affiliate.executive.ReportProvider;
import affiliate.executive.ViewModelFactory;
import affiliate.leaderboard.AffiliateLeaderboardFragment;
import affiliate.performance.AffiliatePerformanceFragment;
import affiliate.performance.PerformanceViewModel;
import app.affiliate.AffiliatePerformanceLoader;
import app.affiliate.AffiliatePerformanceSubscriber;
import app.affiliate.AffiliateStatsSubscriber;
import app.garvenix.EntityId;
import performance.load.PerformanceLoader;
import affiliate.leaderboard.AffiliateLeaderboardViewModel;
import affiliate.leaderboard.GetLeaderboardRankingUseCase;
import affiliate.stats.AffiliateSummaryUseCase;
import affiliate.stats.DailyStatsUseCase;
import affiliate.stats.MonthlyStatsUseCase;
import app.affiliate.earnings.EarningsChartLoader;
import app.affiliate.earnings.EarningsReportLoader;
import app.affiliate.earnings.EarningsSummaryLoader;
import app.affiliate3.AffiliateLoader;
import app.affiliate3.GetAffiliateExecutiveClicksUseCase;
import app.affiliate3.GetRevenuesInfoUseCase;
import app.data.AccountRepository;
import app.data.ProfileRepository;
import app.di3.LazyViewModelFactory;
import app.di4.AppComponent;
import app.garvenix.LeaderboardRepository;
import app.payouts.ui.PayoutsFragment;
import app.payouts.ui.PayoutsViewModel;
import app.report.provider.RevenueGoalsSubscriber;
import app.system.LeaderboardService;
import app.workers.WorkerProvider;
import brivobex.BrivoBexPageFragment;
import brivobex.SessionFactory;
import brivobex.SessionMembersInjector;
import brivobex.SessionModule;
import brivobex.SessionProviderFactory;
import dagger.android.AndroidInjector;
import dagger.android.support.DaggerFragment;
import dagger.android.support.DaggerFragment_MembersInjector;
import dagger.internal.DoubleCheck;
import dashboard.VendorBindings;
import factories.UpdateDashboardUserSettingsUseCase;
import io.reactivex.rxjava3.core.Scheduler;
import timeperiod.GetSavedTimePeriodUseCase;
import timeperiod.SaveTimePeriodUseCase;

/**
 * The application component's entries for the affiliate dashboard: their
 * AndroidInjector factories, worker factories and fragment creators.
 */
public final class AffiliateBindings {
    /**
     * Only static members are used, so no instance is made.
     */
    private AffiliateBindings() {
    }

    /**
     * Each put replaces any entry already stored for the same fragment class, as Map.put does.
     */
    public static void register(AppComponent component,
                                Map<Class<?>, Provider<AndroidInjector.Factory<?>>> injectors,
                                Map<Class<? extends ListenableWorker>, Provider<WorkerProvider>> workers,
                                Map<Class<?>, Provider<?>> fragments) {
        // The schedulers stay providers and are read with get() inside the lambdas, so each loader
        // gets its scheduler when it is built, not when the entry is registered.
        Provider<Scheduler> io = component.ioScheduler();
        Provider<Scheduler> main = component.mainScheduler();

        // The tab host; its tabs come from the stored user.
        injectors.put(AffiliateParentFragment.class, entry(component, instance -> {
            // Each entry receives the injected instance as Object and casts it to the class its
            // key names, so a key and a lambda must name the same class.
            AffiliateParentFragment fragment = (AffiliateParentFragment) instance;
            // The view model source gets the current-user use case and dispatchers. lazy defers
            // building the view model until the factory is first asked for it.
            DecoderProvider viewModel = DecoderProvider.of(component.getCurrentUserUseCase(), component.dispatchers());
            // The module gives the view model for this fragment, and DecoderInjector stores it on
            // the fragment.
            DecoderInjector.injectDecoder(fragment, DecoderFactoryModule.createDecoder(
                    new AffiliateParentModule(), fragment, lazy(viewModel)));
        }));

        // Revenue against goals, link clicks and the year chart.
        injectors.put(AffiliateExecutivePageFragment.class, entry(component, instance -> {
            AffiliateExecutivePageFragment fragment = (AffiliateExecutivePageFragment) instance;
            // This is a provider rather than a repository, so each of the four loaders reads the
            // profile repository from the component when it is built.
            Provider<ProfileRepository> profiles = () -> component.repositories().profileRepository();
            // Each loader is passed as a supplier, so it is built from the current repository and
            // schedulers when the factory calls it, not here.
            ViewModelFactory viewModel = ViewModelFactory.create(
                    () -> new AffiliateLoader(profiles.get(), io.get(), main.get()),
                    () -> new GetRevenuesInfoUseCase(profiles.get(), io.get(), main.get()),
                    () -> new GetAffiliateExecutiveClicksUseCase(profiles.get(), io.get(), main.get()),
                    () -> new RevenueGoalsSubscriber(component.repositories().settingsRepository(),
                            component.repositories().messageRepository(), io.get(), main.get()),
                    component.dispatchers());
            // This follows the same two steps as the parent entry: the module supplies the view
            // model, then the injector sets it on the fragment.
            ReportInjector.injectReport(fragment, ReportProvider.provideReport(
                    new AffiliateExecutiveModule(), fragment, lazy(viewModel)));
        }));

        // The affiliate's earnings.
        injectors.put(BrivoBexPageFragment.class, entry(component, instance -> {
            BrivoBexPageFragment fragment = (BrivoBexPageFragment) instance;
            // All three earnings loaders read the account repository. Saving and reading the
            // chosen time period both go through display preferences.
            Provider<AccountRepository> earnings = () -> component.repositories().accountRepository();
            SessionProviderFactory viewModel = SessionProviderFactory.create(
                    () -> new EarningsSummaryLoader(earnings.get(), io.get(), main.get()),
                    () -> new EarningsChartLoader(earnings.get(), io.get(), main.get()),
                    () -> new EarningsReportLoader(earnings.get(), io.get(), main.get()),
                    () -> new SaveTimePeriodUseCase(component.displayPreferences().get()),
                    () -> new GetSavedTimePeriodUseCase(component.displayPreferences().get()),
                    component.getCurrentUserUseCase(), component.dispatchers());
            // The session module supplies the view model from the lazy factory, and
            // SessionMembersInjector stores it on the fragment.
            SessionMembersInjector.injectSession(fragment, SessionFactory.provideSession(
                    new SessionModule(), fragment, lazy(viewModel)));
        }));

        // Revenue chart, link clicks, earnings per click and payouts for a period.
        injectors.put(AffiliatePerformanceFragment.class, entry(component, instance -> {
            AffiliatePerformanceFragment fragment = (AffiliatePerformanceFragment) instance;
            // The entity id is read from VendorBindings when the view model is created. The same
            // id goes to all four loaders, twice to PerformanceLoader.
            Provider<ViewModel> viewModel = () -> {
                EntityId performance = VendorBindings.entityId(component);
                return new PerformanceViewModel(
                        new AffiliateStatsSubscriber(io.get(), main.get(), performance),
                        new AffiliatePerformanceSubscriber(io.get(), main.get(), performance),
                        new AffiliatePerformanceLoader(io.get(), main.get(), performance),
                        new PerformanceLoader(io.get(), main.get(), performance, performance),
                        component.getCurrentUserUseCase().get(),
                        new SaveTimePeriodUseCase(component.displayPreferences().get()),
                        new GetSavedTimePeriodUseCase(component.displayPreferences().get()),
                        component.dispatchers().get());
            };
            // ViewModelProvider scoped to the fragment returns the PerformanceViewModel already in
            // its store, if any. So the provider above runs only when the store has none.
            fragment.viewModel = (PerformanceViewModel) new androidx.lifecycle.ViewModelProvider(fragment, lazy(viewModel).getFactory())
                    .get(PerformanceViewModel.class);
        }));

        // The ranking and the "show me on the leaderboard" switch.
        injectors.put(AffiliateLeaderboardFragment.class, entry(component, instance -> {
            AffiliateLeaderboardFragment fragment = (AffiliateLeaderboardFragment) instance;
            // A new LeaderboardRepository, built over its own Retrofit service, goes into each
            // leaderboard view model this provider creates.
            Provider<ViewModel> viewModel = () -> new AffiliateLeaderboardViewModel(
                    new GetLeaderboardRankingUseCase(leaderboardRepository(component), io.get(), main.get()),
                    component.getCurrentUserUseCase().get(),
                    new UpdateDashboardUserSettingsUseCase(component.repositories().filterSource(), io.get(), main.get()),
                    component.dispatchers().get());
            // The view model is kept in the fragment's ViewModelStore, so recreating the view
            // reuses it instead of loading the ranking again.
            fragment.viewModel = (AffiliateLeaderboardViewModel) new androidx.lifecycle.ViewModelProvider(fragment, lazy(viewModel).getFactory())
                    .get(AffiliateLeaderboardViewModel.class);
        }));

        // The affiliate's payouts.
        injectors.put(PayoutsFragment.class, entry(component, instance -> {
            PayoutsFragment fragment = (PayoutsFragment) instance;
            // The three payout loaders share this provider, so each reads the profile repository
            // when the view model is built.
            Provider<ProfileRepository> profiles = () -> component.repositories().profileRepository();
            // The summary, daily and monthly loaders all use the io scheduler for work and the
            // main scheduler for callbacks.
            Provider<ViewModel> viewModel = () -> new PayoutsViewModel(
                    new AffiliateSummaryUseCase(profiles.get(), io.get(), main.get()),
                    new DailyStatsUseCase(profiles.get(), io.get(), main.get()),
                    new MonthlyStatsUseCase(profiles.get(), io.get(), main.get()),
                    new SaveTimePeriodUseCase(component.displayPreferences().get()),
                    new GetSavedTimePeriodUseCase(component.displayPreferences().get()),
                    component.getCurrentUserUseCase().get(),
                    component.dispatchers().get());
            // The view model is stored on the fragment only after ViewModelProvider has created it
            // or found it in the fragment's store.
            fragment.viewModel = (PayoutsViewModel) new androidx.lifecycle.ViewModelProvider(fragment, lazy(viewModel).getFactory())
                    .get(PayoutsViewModel.class);
        }));
    }

    /** GET api/leaderboard/ranking, a repository the graph leaves out. */
    private static LeaderboardRepository leaderboardRepository(AppComponent component) {
        // Each call creates a new LeaderboardService from the component's Retrofit instance and
        // keeps no reference to it.
        return new LeaderboardRepository(component.retrofit().get().create(LeaderboardService.class));
    }

    private static LazyViewModelFactory lazy(Provider<? extends ViewModel> viewModel) {
        // DoubleCheck.lazy calls the provider at most once and then returns the same view model.
        // Later factory requests therefore do not build a second one.
        return new LazyViewModelFactory(DoubleCheck.lazy(viewModel::get));
    }

    /** An entry that gives the fragment its child injector, then its own members. */
    @SuppressWarnings("unchecked")
    private static Provider<AndroidInjector.Factory<?>> entry(AppComponent component, Consumer<Object> members) {
        // The outer lambda is the Provider and the middle one the injector factory, which ignores
        // its argument. The inner one injects the fragment, which the cast requires to be a
        // DaggerFragment.
        return () -> (AndroidInjector.Factory<Object>) instance -> fragment -> {
            // The Android injector is set before the members consumer runs, so the fragment's own
            // members are set after its child injector is in place.
            DaggerFragment_MembersInjector.injectAndroidInjector((DaggerFragment) fragment, component.androidInjector());
            members.accept(fragment);
        };
    }
}
