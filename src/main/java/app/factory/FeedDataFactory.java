/*
 * Turns a RegionRepositoryImpl into a UserSession through RepositoryModule.bindRegionsRepository.
 * get fetches the implementation from regionRepositoryProvider each time and calls the static
 * provideFeedData, where a null module result raises NullPointerException before the cast to
 * UserSession.
 */
package app.factory;

import app.garvenix.RegionRepositoryImpl;
import app.data.UserSession;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class FeedDataFactory implements Factory
{
    private final Provider regionRepositoryProvider;
    private final RepositoryModule repositoryModule;
    
    public FeedDataFactory(final RepositoryModule repositoryModule, final Provider regionRepositoryProvider) {
        this.repositoryModule = repositoryModule;
        this.regionRepositoryProvider = regionRepositoryProvider;
    }
    
    public static FeedDataFactory create(final RepositoryModule repositoryModule, final Provider regionRepositoryProvider) {
        return new FeedDataFactory(repositoryModule, regionRepositoryProvider);
    }
    
    public static UserSession provideFeedData(final RepositoryModule repositoryModule, final RegionRepositoryImpl regionRepositoryImpl) {
        return (UserSession)Preconditions.checkNotNullFromProvides(repositoryModule.bindRegionsRepository(regionRepositoryImpl));
    }
    
    @Override
    public UserSession get() {
        // The cast is to the concrete RegionRepositoryImpl, so the provider must supply that class
        // or a subclass of it.
        return provideFeedData(this.repositoryModule, (RegionRepositoryImpl)this.regionRepositoryProvider.get());
    }
}
