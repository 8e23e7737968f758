/*
 * Builds a UserInteractor through ManagerModule.providePrefsStore from an AccountStore. get
 * fetches the store from accountStoreProvider on each call and delegates to the static
 * provideUserInteractor, which null-checks the module's result before the cast.
 */
package app.factory;

import app.storage.UserInteractor;
import app.storage.AccountStore;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class UserInteractorFactory implements Factory
{
    private final Provider accountStoreProvider;
    private final ManagerModule managerModule;
    
    public UserInteractorFactory(final ManagerModule managerModule, final Provider accountStoreProvider) {
        this.managerModule = managerModule;
        this.accountStoreProvider = accountStoreProvider;
    }
    
    public static UserInteractorFactory create(final ManagerModule managerModule, final Provider accountStoreProvider) {
        return new UserInteractorFactory(managerModule, accountStoreProvider);
    }
    
    public static UserInteractor provideUserInteractor(final ManagerModule managerModule, final AccountStore accountStore) {
        // A null from providePrefsStore throws NullPointerException; a result that is not a
        // UserInteractor throws ClassCastException.
        return (UserInteractor)Preconditions.checkNotNullFromProvides(managerModule.providePrefsStore(accountStore));
    }
    
    @Override
    public UserInteractor get() {
        // The provider must supply an AccountStore, or the cast fails.
        return provideUserInteractor(this.managerModule, (AccountStore)this.accountStoreProvider.get());
    }
}
