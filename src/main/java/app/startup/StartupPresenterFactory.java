/*
 * Dagger factory that assembles MainViewModel from eleven dependencies, each held as its own
 * Provider, including FirebaseMessaging, EmailPrefsMigrator, ApiHostSwitcher and
 * DispatcherProvider alongside several use cases. get() resolves all of them on every call and
 * passes them to provide, which calls the MainViewModel constructor. The one rule the class keeps
 * is argument order, which must line up across the constructor, create, provide and the
 * MainViewModel constructor.
 */
package app.startup;

import com.google.firebase.messaging.FirebaseMessaging;

import app.dispatch.DispatcherProvider;
import app.domain.usecase.GetAppearanceUseCase;
import app.domain.region.RegionsUseCase;
import app.legacy.prefs.EmailPrefsMigrator;
import app.session.ApiHostSwitcher;
import app.update.ConfigUseCase;
import factories.DeviceUseCase;
import factories.GetCurrentUserUseCase;
import factories.IsAuthorizedUseCase;
import factories.UpdateCurrentUserInfoUseCase;
import javax.inject.Provider;
import dagger.internal.Factory;

public final class StartupPresenterFactory implements Factory<MainViewModel> {
    /**
     * Field names do not follow the types they carry, so match them by type and position instead:
     * for example, analyticsProvider supplies ConfigUseCase and userProvider supplies
     * DispatcherProvider.
     */
    private final Provider<IsAuthorizedUseCase> repositoryProvider;
    private final Provider<DeviceUseCase> settingsProvider;
    private final Provider<FirebaseMessaging> messagingProvider;
    private final Provider<ConfigUseCase> analyticsProvider;
    private final Provider<RegionsUseCase> sessionProvider;
    private final Provider<GetCurrentUserUseCase> authProvider;
    private final Provider<UpdateCurrentUserInfoUseCase> syncProvider;
    private final Provider<GetAppearanceUseCase> storageProvider;
    private final Provider<EmailPrefsMigrator> loggerProvider;
    private final Provider<ApiHostSwitcher> configProvider;
    private final Provider<DispatcherProvider> userProvider;

    /**
     * Stores the eleven providers without resolving any, so no dependency is built until get()
     * runs; the parameter order is the same as in provide.
     */
    public StartupPresenterFactory(Provider<IsAuthorizedUseCase> repositoryProvider, Provider<DeviceUseCase> settingsProvider, Provider<FirebaseMessaging> messagingProvider, Provider<ConfigUseCase> analyticsProvider, Provider<RegionsUseCase> sessionProvider, Provider<GetCurrentUserUseCase> authProvider, Provider<UpdateCurrentUserInfoUseCase> syncProvider, Provider<GetAppearanceUseCase> storageProvider, Provider<EmailPrefsMigrator> loggerProvider, Provider<ApiHostSwitcher> configProvider, Provider<DispatcherProvider> userProvider) {
        this.repositoryProvider = repositoryProvider;
        this.settingsProvider = settingsProvider;
        this.messagingProvider = messagingProvider;
        this.analyticsProvider = analyticsProvider;
        this.sessionProvider = sessionProvider;
        this.authProvider = authProvider;
        this.syncProvider = syncProvider;
        this.storageProvider = storageProvider;
        this.loggerProvider = loggerProvider;
        this.configProvider = configProvider;
        this.userProvider = userProvider;
    }

    /**
     * Static shorthand for the constructor, taking the providers in the same order.
     */
    public static StartupPresenterFactory create(Provider<IsAuthorizedUseCase> repositoryProvider, Provider<DeviceUseCase> settingsProvider, Provider<FirebaseMessaging> messagingProvider, Provider<ConfigUseCase> analyticsProvider, Provider<RegionsUseCase> sessionProvider, Provider<GetCurrentUserUseCase> authProvider, Provider<UpdateCurrentUserInfoUseCase> syncProvider, Provider<GetAppearanceUseCase> storageProvider, Provider<EmailPrefsMigrator> loggerProvider, Provider<ApiHostSwitcher> configProvider, Provider<DispatcherProvider> userProvider) {
        return new StartupPresenterFactory(repositoryProvider, settingsProvider, messagingProvider, analyticsProvider, sessionProvider, authProvider, syncProvider, storageProvider, loggerProvider, configProvider, userProvider);
    }

    /**
     * Passes its eleven arguments straight to the MainViewModel constructor in the same order; the
     * object comes from new, so it is never null and no Dagger null check is applied.
     */
    public static MainViewModel provide(IsAuthorizedUseCase isAuthorizedUseCase, DeviceUseCase deviceUseCase, FirebaseMessaging firebaseMessaging, ConfigUseCase configUseCase, RegionsUseCase sessionInteractor, GetCurrentUserUseCase getCurrentUserUseCase, UpdateCurrentUserInfoUseCase updateCurrentUserInfoUseCase, GetAppearanceUseCase getAppearanceUseCase, EmailPrefsMigrator emailPrefsMigrator, ApiHostSwitcher apiHostSwitcher, DispatcherProvider dispatcherProvider) {
        return new MainViewModel(isAuthorizedUseCase, deviceUseCase, firebaseMessaging, configUseCase, sessionInteractor, getCurrentUserUseCase, updateCurrentUserInfoUseCase, getAppearanceUseCase, emailPrefsMigrator, apiHostSwitcher, dispatcherProvider);
    }

    @Override
    public MainViewModel get() {
        // Queries the providers left to right on every call and builds a new MainViewModel each
        // time; if any provider throws, the later providers are not queried and nothing is built.
        return provide(repositoryProvider.get(), settingsProvider.get(), messagingProvider.get(), analyticsProvider.get(), sessionProvider.get(), authProvider.get(), syncProvider.get(), storageProvider.get(), loggerProvider.get(), configProvider.get(), userProvider.get());
    }
}
