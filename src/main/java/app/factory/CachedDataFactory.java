/*
 * Produces a BadgeSource by passing a LiveStreamRepository to
 * RepositoryModule.bindLiveStreamRepository. get takes the repository from
 * liveStreamRepositoryProvider on each call and hands it to the static provideCachedData, which
 * null-checks the module's result before casting. The static method can also be called directly
 * with a repository already in hand.
 */
package app.factory;

import app.garvenix.LiveStreamRepository;
import app.data.BadgeSource;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class CachedDataFactory implements Factory
{
    private final Provider liveStreamRepositoryProvider;
    private final RepositoryModule repositoryModule;
    
    public CachedDataFactory(final RepositoryModule repositoryModule, final Provider liveStreamRepositoryProvider) {
        this.repositoryModule = repositoryModule;
        this.liveStreamRepositoryProvider = liveStreamRepositoryProvider;
    }
    
    public static CachedDataFactory create(final RepositoryModule repositoryModule, final Provider liveStreamRepositoryProvider) {
        return new CachedDataFactory(repositoryModule, liveStreamRepositoryProvider);
    }
    
    public static BadgeSource provideCachedData(final RepositoryModule repositoryModule, final LiveStreamRepository liveStreamRepository) {
        return (BadgeSource)Preconditions.checkNotNullFromProvides(repositoryModule.bindLiveStreamRepository(liveStreamRepository));
    }
    
    @Override
    public BadgeSource get() {
        // The provider's value is cast to LiveStreamRepository, so any other type throws
        // ClassCastException here.
        return provideCachedData(this.repositoryModule, (LiveStreamRepository)this.liveStreamRepositoryProvider.get());
    }
}
