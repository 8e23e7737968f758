/*
 * Yields a ContactRepository by giving a SessionDataSource to
 * RepositoryModule.bindSessionRepository. Each get pulls a new value from
 * sessionDataSourceProvider and passes it to the static provideItemData, which null-checks the
 * module's return and then casts it.
 */
package app.factory;

import app.garvenix.SessionDataSource;
import app.data.ContactRepository;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ItemDataFactory implements Factory
{
    private final Provider sessionDataSourceProvider;
    private final RepositoryModule repositoryModule;
    
    public ItemDataFactory(final RepositoryModule repositoryModule, final Provider sessionDataSourceProvider) {
        this.repositoryModule = repositoryModule;
        this.sessionDataSourceProvider = sessionDataSourceProvider;
    }
    
    public static ItemDataFactory create(final RepositoryModule repositoryModule, final Provider sessionDataSourceProvider) {
        return new ItemDataFactory(repositoryModule, sessionDataSourceProvider);
    }
    
    public static ContactRepository provideItemData(final RepositoryModule repositoryModule, final SessionDataSource sessionDataSource) {
        // A null from bindSessionRepository throws NullPointerException; a result that is not a
        // ContactRepository throws ClassCastException.
        return (ContactRepository)Preconditions.checkNotNullFromProvides(repositoryModule.bindSessionRepository(sessionDataSource));
    }
    
    @Override
    public ContactRepository get() {
        // The provider is consulted on every call, with no caching here.
        return provideItemData(this.repositoryModule, (SessionDataSource)this.sessionDataSourceProvider.get());
    }
}
