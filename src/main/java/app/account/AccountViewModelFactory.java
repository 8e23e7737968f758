/*
 * Builds an AccountViewModel from eight providers, taking a fresh value from each and constructing
 * a new view model every time get is called. The constructor and create take the providers by
 * position. get casts each provider's value to the newInstance parameter at the same position, so
 * the argument order, not the field names, decides which dependency each provider must supply. No
 * value is cached between calls.
 */
package app.account;

import com.google.firebase.messaging.FirebaseMessaging;

import app.dispatch.DispatcherProvider;
import app.session.ApiHostSwitcher;
import app.session.HttpCallCanceller;

import factories.DeleteDeviceUseCase;
import factories.GetCurrentUserUseCase;
import factories.GetUsersUseCase;
import factories.RemoveUserUseCase;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class AccountViewModelFactory implements Factory
{
    private final Provider clearTokenHelperProvider;
    private final Provider cleverTapClientProvider;
    private final Provider contextProvider;
    private final Provider crashlyticsClientProvider;
    private final Provider firebaseMessagingProvider;
    private final Provider prefsProvider;
    private final Provider settingsProvider;
    private final Provider clientProvider;
    
    /**
     * Argument order is fixed: first a GetCurrentUserUseCase, then a GetUsersUseCase, a
     * RemoveUserUseCase, a DeleteDeviceUseCase, FirebaseMessaging, an ApiHostSwitcher, an
     * HttpCallCanceller and last a DispatcherProvider.
     */
    public AccountViewModelFactory(final Provider clientProvider, final Provider prefsProvider, final Provider settingsProvider, final Provider clearTokenHelperProvider, final Provider firebaseMessagingProvider, final Provider crashlyticsClientProvider, final Provider cleverTapClientProvider, final Provider contextProvider) {
        this.clientProvider = clientProvider;
        this.prefsProvider = prefsProvider;
        this.settingsProvider = settingsProvider;
        this.clearTokenHelperProvider = clearTokenHelperProvider;
        this.firebaseMessagingProvider = firebaseMessagingProvider;
        this.crashlyticsClientProvider = crashlyticsClientProvider;
        this.cleverTapClientProvider = cleverTapClientProvider;
        this.contextProvider = contextProvider;
    }
    
    public static AccountViewModelFactory create(final Provider clientProvider, final Provider prefsProvider, final Provider settingsProvider, final Provider clearTokenHelperProvider, final Provider firebaseMessagingProvider, final Provider crashlyticsClientProvider, final Provider cleverTapClientProvider, final Provider contextProvider) {
        return new AccountViewModelFactory(clientProvider, prefsProvider, settingsProvider, clearTokenHelperProvider, firebaseMessagingProvider, crashlyticsClientProvider, cleverTapClientProvider, contextProvider);
    }
    
    /**
     * Plain constructor call with no null checks of its own, usable without any providers.
     */
    public static AccountViewModel newInstance(final GetCurrentUserUseCase getCurrentUserUseCase, final GetUsersUseCase getUsersUseCase, final RemoveUserUseCase removeUserUseCase, final DeleteDeviceUseCase deleteDeviceUseCase, final FirebaseMessaging firebaseMessaging, final ApiHostSwitcher apiHostSwitcher, final HttpCallCanceller httpCallCanceller, final DispatcherProvider dispatcherProvider) {
        return new AccountViewModel(getCurrentUserUseCase, getUsersUseCase, removeUserUseCase, deleteDeviceUseCase, firebaseMessaging, apiHostSwitcher, httpCallCanceller, dispatcherProvider);
    }
    
    @Override
    public AccountViewModel get() {
        // A provider that yields the wrong type fails here with ClassCastException; for example
        // prefsProvider must supply a GetUsersUseCase.
        return newInstance((GetCurrentUserUseCase)this.clientProvider.get(), (GetUsersUseCase)this.prefsProvider.get(), (RemoveUserUseCase)this.settingsProvider.get(), (DeleteDeviceUseCase)this.clearTokenHelperProvider.get(), (FirebaseMessaging)this.firebaseMessagingProvider.get(), (ApiHostSwitcher)this.crashlyticsClientProvider.get(), (HttpCallCanceller)this.cleverTapClientProvider.get(), (DispatcherProvider)this.contextProvider.get());
    }
}
