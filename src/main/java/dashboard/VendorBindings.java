package dashboard;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStoreOwner;
import androidx.work.ListenableWorker;

import java.util.Map;

import javax.inject.Provider;

import app.di3.LazyViewModelFactory;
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
    private VendorBindings() {
    }

    public static void register(AppComponent component,
                                Map<Class<?>, Provider<AndroidInjector.Factory<?>>> injectors,
                                Map<Class<? extends ListenableWorker>, Provider<WorkerProvider>> workers,
                                Map<Class<?>, Provider<?>> fragments) {
        // VendorViewModel has an @Inject constructor: a new one per injection, as dagger made it.
        injectors.put(VendorDashboardFragment.class, () -> (AndroidInjector.Factory<Object>) instance -> target -> {
            VendorDashboardFragment fragment = (VendorDashboardFragment) target;
            DaggerFragment_MembersInjector.injectAndroidInjector(fragment, component.androidInjector());
            fragment.viewModel = new VendorViewModel(component.getCurrentUserUseCase().get(), component.dispatchers().get());
        });
        injectors.put(ExecutivePageFragment.class, () -> (AndroidInjector.Factory<Object>) instance -> target -> {
            ExecutivePageFragment fragment = (ExecutivePageFragment) target;
            DaggerFragment_MembersInjector.injectAndroidInjector(fragment, component.androidInjector());
            fragment.viewModel = viewModel(fragment, RevenueGoalsViewModel.class, () -> {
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
            activity.viewModel = viewModel(activity, GoalFormViewModel.class, () -> new GoalPageFactory().createGoalPage(
                    new ContextStringProvider(component.context()),
                    new RevenueGoalsSaveSubscriber(component.repositories().settingsRepository(), component.ioScheduler().get(), component.mainScheduler().get()),
                    component.dispatchers().get()));
        });
    }

    /** The owner's view model of [type], made by [viewModel] the first time. */
    private static <T extends ViewModel> T viewModel(ViewModelStoreOwner owner, Class<T> type, Provider<? extends ViewModel> viewModel) {
        return new ViewModelProvider(owner, new LazyViewModelFactory(DoubleCheck.lazy(viewModel)).get()).get(type);
    }
}
