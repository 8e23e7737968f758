/*
 * Provides a LogoutService by passing a ReleaseDataSource to
 * RepositoryModule.bindReleaseRepository. get takes the data source from releaseDataSourceProvider
 * each time and calls the static provideSessionData. That method throws NullPointerException on a
 * null module result and otherwise casts it to LogoutService.
 */
package app.factory;

import app.garvenix.ReleaseDataSource;
import app.data.LogoutService;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class SessionDataFactory implements Factory
{
    private final Provider releaseDataSourceProvider;
    private final RepositoryModule repositoryModule;
    
    public SessionDataFactory(final RepositoryModule repositoryModule, final Provider releaseDataSourceProvider) {
        this.repositoryModule = repositoryModule;
        this.releaseDataSourceProvider = releaseDataSourceProvider;
    }
    
    public static SessionDataFactory create(final RepositoryModule repositoryModule, final Provider releaseDataSourceProvider) {
        return new SessionDataFactory(repositoryModule, releaseDataSourceProvider);
    }
    
    public static LogoutService provideSessionData(final RepositoryModule repositoryModule, final ReleaseDataSource releaseDataSource) {
        return (LogoutService)Preconditions.checkNotNullFromProvides(repositoryModule.bindReleaseRepository(releaseDataSource));
    }
    
    @Override
    public LogoutService get() {
        // The provider must yield a ReleaseDataSource; any other type throws ClassCastException
        // before the module is called.
        return provideSessionData(this.repositoryModule, (ReleaseDataSource)this.releaseDataSourceProvider.get());
    }
}
