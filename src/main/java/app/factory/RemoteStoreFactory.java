/*
 * Creates a UserSecurityInteractor through ManagerModule.provideUserPrefsStore from an
 * AccountStore. get fetches the store from accountStoreProvider on each call and delegates to the
 * static provideRemoteStore, where a null module result raises NullPointerException.
 */
package app.factory;

import app.storage.UserSecurityInteractor;
import app.storage.AccountStore;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class RemoteStoreFactory implements Factory
{
    private final Provider accountStoreProvider;
    private final ManagerModule managerModule;
    
    public RemoteStoreFactory(final ManagerModule managerModule, final Provider accountStoreProvider) {
        this.managerModule = managerModule;
        this.accountStoreProvider = accountStoreProvider;
    }
    
    public static RemoteStoreFactory create(final ManagerModule managerModule, final Provider accountStoreProvider) {
        return new RemoteStoreFactory(managerModule, accountStoreProvider);
    }
    
    public static UserSecurityInteractor provideRemoteStore(final ManagerModule managerModule, final AccountStore accountStore) {
        // The module's result must be a UserSecurityInteractor, or the cast throws
        // ClassCastException.
        return (UserSecurityInteractor)Preconditions.checkNotNullFromProvides(managerModule.provideUserPrefsStore(accountStore));
    }
    
    @Override
    public UserSecurityInteractor get() {
        // The account store is read again on every call; nothing is cached here.
        return provideRemoteStore(this.managerModule, (AccountStore)this.accountStoreProvider.get());
    }
}
