package app.startup;

import com.google.firebase.messaging.FirebaseMessaging;

import app.di3.DispatcherProvider;
import app.domain.appearance.GetAppearanceUseCase;
import app.domain.region.RegionsUseCase;
import app.legacy.prefs.EmailPrefsMigrator;
import app.session.ApiHostSwitcher;
import app.update.ConfigUseCase;
import factories.DeviceUseCase;
import factories.GetCurrentUserUseCase;
import factories.IsAuthorizedUseCase;
import factories.UpdateCurrentUserInfoUseCase;
import pd.a_2;
import wc.e;

/**
 * Builds a MainViewModel from eleven injected dependencies, creating a new one on each get.
 */
public final class StartupPresenterFactory implements e<MainViewModel> {
    /**
     * Field names do not describe their types; go by the declared type, not the name, when wiring
     * or reordering.
     */
    private final a_2<IsAuthorizedUseCase> repositoryProvider;
    private final a_2<DeviceUseCase> settingsProvider;
    private final a_2<FirebaseMessaging> messagingProvider;
    private final a_2<ConfigUseCase> analyticsProvider;
    private final a_2<RegionsUseCase> sessionProvider;
    private final a_2<GetCurrentUserUseCase> authProvider;
    private final a_2<UpdateCurrentUserInfoUseCase> syncProvider;
    private final a_2<GetAppearanceUseCase> storageProvider;
    private final a_2<EmailPrefsMigrator> loggerProvider;
    private final a_2<ApiHostSwitcher> configProvider;
    private final a_2<DispatcherProvider> userProvider;

    /**
     * Parameters are stored in the order received, and get reads them back in that same order.
     */
    public StartupPresenterFactory(a_2<IsAuthorizedUseCase> repositoryProvider, a_2<DeviceUseCase> settingsProvider, a_2<FirebaseMessaging> messagingProvider, a_2<ConfigUseCase> analyticsProvider, a_2<RegionsUseCase> sessionProvider, a_2<GetCurrentUserUseCase> authProvider, a_2<UpdateCurrentUserInfoUseCase> syncProvider, a_2<GetAppearanceUseCase> storageProvider, a_2<EmailPrefsMigrator> loggerProvider, a_2<ApiHostSwitcher> configProvider, a_2<DispatcherProvider> userProvider) {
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
     * Static factory equivalent to the constructor, with the same parameter order.
     */
    public static StartupPresenterFactory create(a_2<IsAuthorizedUseCase> repositoryProvider, a_2<DeviceUseCase> settingsProvider, a_2<FirebaseMessaging> messagingProvider, a_2<ConfigUseCase> analyticsProvider, a_2<RegionsUseCase> sessionProvider, a_2<GetCurrentUserUseCase> authProvider, a_2<UpdateCurrentUserInfoUseCase> syncProvider, a_2<GetAppearanceUseCase> storageProvider, a_2<EmailPrefsMigrator> loggerProvider, a_2<ApiHostSwitcher> configProvider, a_2<DispatcherProvider> userProvider) {
        return new StartupPresenterFactory(repositoryProvider, settingsProvider, messagingProvider, analyticsProvider, sessionProvider, authProvider, syncProvider, storageProvider, loggerProvider, configProvider, userProvider);
    }

    /**
     * Arguments are passed to MainViewModel by position. Many have distinct types, so a swap
     * usually fails to compile. If two parameters ever share a type, keep this order exactly in
     * step with the MainViewModel constructor.
     */
    public static MainViewModel provide(IsAuthorizedUseCase isAuthorizedUseCase, DeviceUseCase deviceUseCase, FirebaseMessaging firebaseMessaging, ConfigUseCase configUseCase, RegionsUseCase sessionInteractor, GetCurrentUserUseCase getCurrentUserUseCase, UpdateCurrentUserInfoUseCase updateCurrentUserInfoUseCase, GetAppearanceUseCase getAppearanceUseCase, EmailPrefsMigrator emailPrefsMigrator, ApiHostSwitcher apiHostSwitcher, DispatcherProvider dispatcherProvider) {
        return new MainViewModel(isAuthorizedUseCase, deviceUseCase, firebaseMessaging, configUseCase, sessionInteractor, getCurrentUserUseCase, updateCurrentUserInfoUseCase, getAppearanceUseCase, emailPrefsMigrator, apiHostSwitcher, dispatcherProvider);
    }

    @Override
    public MainViewModel get() {
        // Every dependency is resolved again on each call, in declaration order. Any one get that
        // throws stops construction of the view model.
        return provide(repositoryProvider.get(), settingsProvider.get(), messagingProvider.get(), analyticsProvider.get(), sessionProvider.get(), authProvider.get(), syncProvider.get(), storageProvider.get(), loggerProvider.get(), configProvider.get(), userProvider.get());
    }
}
