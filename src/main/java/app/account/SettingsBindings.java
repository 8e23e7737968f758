/*
 * Builds the members injection of eight settings, account and live stream screens out of an
 * AppComponent's providers. register puts one entry per screen class into the injectors map. Each
 * entry yields a factory that returns a fixed AndroidInjector, and that injector casts the
 * instance and runs the matching inject method. Those methods set the screen's fields. Most wrap a
 * view model provider in DoubleCheck.lazy and a LazyViewModelFactory and pass it to a per-screen
 * view model factory, while AccountSelectFragment and NotificationsSettingsActivity get view
 * models constructed directly.
 */
package app.account;

import androidx.work.ListenableWorker;

import com.fenvolix.app.features.main.pages.settings.accounts.ManageAccountsActivity;
import com.fenvolix.app.features.main.pages.settings.accounts.delete.DeleteAccountResultActivity;
import com.fenvolix.app.features.main.pages.settings.appearance.AppearanceSettingsActivity;
import com.fenvolix.app.features.main.pages.settings.notifications.NotificationsSettingsActivity;
import com.fenvolix.app.features.main.pages.settings.tabs.TabsSettingsActivity;

import java.util.Map;

import javax.inject.Provider;

import account.AccountSelectFragment;
import account.DeleteAccountViewModel;
import app.accounts.ManageAccountsViewModel;
import app.accounts.ManageAccountsViewModelFactory;
import app.appearance.AppearanceViewModel;
import app.appearance.AppearanceViewModelFactory;
import app.data.CheckoutService;
import app.di3.LazyViewModelFactory;
import app.di4.AppComponent;
import app.domain.usecase.SaveAppearanceUseCase;
import app.garvenix.LiveStreamRepositoryFactory;
import app.garvenix.ProductRequestFactory;
import app.livestream.LiveStreamFragment;
import app.mapper.AccountDeletedMapper;
import app.mapper.ErrorMapper;
import app.mapper.PairProvider;
import app.mapper.SessionFactory;
import app.livestream.LiveStreamViewModel;
import app.livestream.LiveStreamViewModelFactory;
import app.session.HttpCallCanceller;
import app.settings.SettingsViewModelFactory;
import app.settings.TabsSettingsViewModel;
import app.stream.LiveStreamLoader;
import app.system.AccountDestroyService;
import app.system.PushNotificationService;
import app.system.TrackingService;
import app.workers.WorkerProvider;
import dagger.android.AndroidInjector;
import dagger.android.support.DaggerAppCompatActivity;
import dagger.android.support.DaggerAppCompatActivity_MembersInjector;
import dagger.android.support.DaggerFragment_MembersInjector;
import dagger.internal.DoubleCheck;
import factories.DeleteDeviceUseCaseFactory;
import factories.DeleteUserAccountUseCase;
import factories.GetUsersUseCaseFactory;
import factories.RemoveUserUseCaseFactory;
import factories.SwitchUserUseCase;
import factories.UpdateCurrentUserUseCase;
import notifications.NotificationsViewModel;
import retrofit2.Retrofit;

/**
 * The application component's entries for the settings, accounts, appearance, notifications and live stream: their
 * AndroidInjector factories, worker factories and fragment creators.
 */
public final class SettingsBindings {
    /**
     * Holds only static members and is never instantiated.
     */
    private SettingsBindings() {
    }

    /**
     * Each put keys an injector by the concrete class the screen is injected as, and Map.put
     * replaces any entry already under that key. Nothing is read from the component here: the
     * lambdas only capture it, so every component call happens later, when an injector runs.
     */
    public static void register(AppComponent component,
                                Map<Class<?>, Provider<AndroidInjector.Factory<?>>> injectors,
                                Map<Class<? extends ListenableWorker>, Provider<WorkerProvider>> workers,
                                Map<Class<?>, Provider<?>> fragments) {
        // The cast in each lambda matches its key, so an instance of another class reaching this
        // injector throws ClassCastException.
        injectors.put(SettingsPageFragment.class, entry(instance -> injectSettingsPage(component, (SettingsPageFragment) instance)));
        injectors.put(AccountSelectFragment.class, entry(instance -> injectAccountSelect(component, (AccountSelectFragment) instance)));
        injectors.put(ManageAccountsActivity.class, entry(instance -> injectManageAccounts(component, (ManageAccountsActivity) instance)));
        injectors.put(AppearanceSettingsActivity.class, entry(instance -> injectAppearance(component, (AppearanceSettingsActivity) instance)));
        injectors.put(TabsSettingsActivity.class, entry(instance -> injectTabsSettings(component, (TabsSettingsActivity) instance)));
        injectors.put(NotificationsSettingsActivity.class, entry(instance -> injectNotifications(component, (NotificationsSettingsActivity) instance)));
        // This activity needs only its AndroidInjector, so it is cast to the
        // DaggerAppCompatActivity base it must extend.
        injectors.put(DeleteAccountResultActivity.class, entry(instance -> injectActivity(component, (DaggerAppCompatActivity) instance)));
        injectors.put(LiveStreamFragment.class, entry(instance -> injectLiveStream(component, (LiveStreamFragment) instance)));
    }

    /**
     * The Provider returns a new Factory on each get, but every Factory ignores the instance
     * passed to create and hands back the same injector. The per-class casting lives in that
     * injector, which lets the factory be typed over Object.
     */
    private static Provider<AndroidInjector.Factory<?>> entry(AndroidInjector<Object> injector) {
        return () -> (AndroidInjector.Factory<Object>) instance -> injector;
    }

    private static void injectSettingsPage(AppComponent component, SettingsPageFragment fragment) {
        // The use case factories here take the component's providers, not resolved values. The
        // canceller is a lambda that builds a new HttpCallCanceller over the component's
        // OkHttpClient each time it is asked for.
        Provider<AccountViewModel> viewModel = AccountViewModelFactory.create(
                component.getCurrentUserUseCase(),
                GetUsersUseCaseFactory.create(component.checkoutService(), component.ioScheduler(), component.mainScheduler()),
                RemoveUserUseCaseFactory.create(component.checkoutService(), component.ioScheduler(), component.mainScheduler()),
                DeleteDeviceUseCaseFactory.create(component.searchRepository(), component.ioScheduler(), component.mainScheduler()),
                component.firebaseMessaging(), component.apiHostSwitcher(),
                () -> new HttpCallCanceller(component.okHttpClient().get()),
                component.dispatchers());
        // DoubleCheck.lazy runs the view model provider at most once per Lazy. SettingsPageModule
        // asks a ViewModelProvider scoped to this fragment, so an AccountViewModel already kept
        // for the fragment is reused instead of created.
        HandlerInjector.injectReceiver(fragment, AccountClientFactory.assistedFactory(new SettingsPageModule(), fragment,
                new LazyViewModelFactory(DoubleCheck.lazy(viewModel))));
        HandlerInjector.injectPrefs(fragment, component.accountStore().get());
        // With its AndroidInjector set, the fragment can have the fragments inside it injected
        // through the same component.
        DaggerFragment_MembersInjector.injectAndroidInjector(fragment, component.androidInjector());
    }

    private static void injectAccountSelect(AppComponent component, AccountSelectFragment fragment) {
        // This view model is built directly, not through a ViewModelProvider, so each injection
        // makes a new DeleteAccountViewModel. Only its DeleteUserAccountUseCase uses the
        // repository from accountDeletion; SwitchUserUseCase gets the component's checkoutService.
        fragment.viewModel = new DeleteAccountViewModel(
                new DeleteUserAccountUseCase(accountDeletion(component)),
                component.getCurrentUserUseCase().get(),
                new SwitchUserUseCase(component.checkoutService().get()),
                component.apiHostSwitcher().get(),
                component.dispatchers().get());
        fragment.prefsManager = component.accountStore().get();
    }

    /**
     * The users repository as the component builds it, but reading the deletion's success body
     * with AccountDeletedMapper: the component's one maps it with StubMapper, which throws on it.
     */
    private static CheckoutService accountDeletion(AppComponent component) {
        // One Retrofit instance creates both service interfaces the repository is given.
        Retrofit retrofit = component.retrofit().get();
        // Nothing here is cached, so every injection of AccountSelectFragment calls this again and
        // builds a separate repository with a session from SessionFactory.createSession.
        return ProductRequestFactory.newInstance(component.accountStore().get(), retrofit.create(TrackingService.class),
                retrofit.create(AccountDestroyService.class), SessionFactory.createSession(),
                PairProvider.providePair(new AccountDeletedMapper(), new ErrorMapper()));
    }

    private static void injectManageAccounts(AppComponent component, ManageAccountsActivity activity) {
        injectActivity(component, activity);
        // Unlike injectSettingsPage, this provider resolves every dependency with get() only when
        // it runs. DoubleCheck.lazy below limits that to one run per injection.
        Provider<ManageAccountsViewModel> viewModel = () -> new ManageAccountsViewModel(
                GetUsersUseCaseFactory.newInstance(component.checkoutService().get(), component.ioScheduler().get(), component.mainScheduler().get()),
                RemoveUserUseCaseFactory.newInstance(component.checkoutService().get(), component.ioScheduler().get(), component.mainScheduler().get()),
                DeleteDeviceUseCaseFactory.newInstance(component.searchRepository().get(), component.ioScheduler().get(), component.mainScheduler().get()),
                component.firebaseMessaging().get(),
                component.dispatchers().get());
        activity.viewModel = new ManageAccountsViewModelFactory().createViewModel(activity, new LazyViewModelFactory(DoubleCheck.lazy(viewModel)));
    }

    private static void injectAppearance(AppComponent component, AppearanceSettingsActivity activity) {
        injectActivity(component, activity);
        // Saving goes through a new SaveAppearanceUseCase over the component's display
        // preferences, while reading uses the component's getAppearanceUseCase.
        Provider<AppearanceViewModel> viewModel = () -> new AppearanceViewModel(
                new SaveAppearanceUseCase(component.displayPreferences().get()),
                component.getAppearanceUseCase().get(),
                component.dispatchers().get());
        // This screen's view model field is named vm, not viewModel.
        activity.vm = new AppearanceViewModelFactory().createViewModel(activity, new LazyViewModelFactory(DoubleCheck.lazy(viewModel)));
    }

    private static void injectTabsSettings(AppComponent component, TabsSettingsActivity activity) {
        injectActivity(component, activity);
        // Reads the current user through the component's use case and writes changes through a new
        // UpdateCurrentUserUseCase given the io and main schedulers.
        Provider<TabsSettingsViewModel> viewModel = () -> new TabsSettingsViewModel(
                component.getCurrentUserUseCase().get(),
                new UpdateCurrentUserUseCase(component.checkoutService().get(), component.ioScheduler().get(), component.mainScheduler().get()),
                component.dispatchers().get());
        activity.viewModel = new SettingsViewModelFactory().createSettingsViewModel(activity, new LazyViewModelFactory(DoubleCheck.lazy(viewModel)));
    }

    private static void injectNotifications(AppComponent component, NotificationsSettingsActivity activity) {
        injectActivity(component, activity);
        // NotificationsViewModel takes no dependencies and is created directly, a new one per
        // injection.
        activity.viewModel = new NotificationsViewModel();
    }

    private static void injectLiveStream(AppComponent component, LiveStreamFragment fragment) {
        // Each run of this provider creates the push notification service from Retrofit, wraps it
        // in a repository, and hands that repository to a LiveStreamLoader along with the io and
        // main schedulers.
        Provider<LiveStreamViewModel> viewModel = () -> new LiveStreamViewModel(
                new LiveStreamLoader(
                        LiveStreamRepositoryFactory.newInstance(component.retrofit().get().create(PushNotificationService.class)),
                        component.ioScheduler().get(), component.mainScheduler().get()),
                component.dispatchers().get());
        fragment.viewModel = new LiveStreamViewModelFactory().createViewModel(fragment, new LazyViewModelFactory(DoubleCheck.lazy(viewModel)));
        // As with the settings page, the fragment gets the component's AndroidInjector so that its
        // child fragments can be injected.
        DaggerFragment_MembersInjector.injectAndroidInjector(fragment, component.androidInjector());
    }

    private static void injectActivity(AppComponent component, DaggerAppCompatActivity activity) {
        // All five activity entries share this step; DaggerAppCompatActivity uses this injector to
        // inject the fragments it hosts.
        DaggerAppCompatActivity_MembersInjector.injectAndroidInjector(activity, component.androidInjector());
    }
}
