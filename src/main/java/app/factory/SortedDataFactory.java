/*
 * Produces a NotificationSource from RepositoryModule.bindNotificationRepository, which receives a
 * LeaderboardRepository. get reads leaderboardRepositoryProvider on every call and forwards to the
 * static provideSortedData, which null-checks the module's return before casting it to
 * NotificationSource.
 */
package app.factory;

import app.garvenix.LeaderboardRepository;
import app.data.NotificationSource;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class SortedDataFactory implements Factory
{
    private final Provider leaderboardRepositoryProvider;
    private final RepositoryModule repositoryModule;
    
    public SortedDataFactory(final RepositoryModule repositoryModule, final Provider leaderboardRepositoryProvider) {
        this.repositoryModule = repositoryModule;
        this.leaderboardRepositoryProvider = leaderboardRepositoryProvider;
    }
    
    public static SortedDataFactory create(final RepositoryModule repositoryModule, final Provider leaderboardRepositoryProvider) {
        return new SortedDataFactory(repositoryModule, leaderboardRepositoryProvider);
    }
    
    public static NotificationSource provideSortedData(final RepositoryModule repositoryModule, final LeaderboardRepository leaderboardRepository) {
        // NullPointerException on a null module result; ClassCastException if the result is not a
        // NotificationSource.
        return (NotificationSource)Preconditions.checkNotNullFromProvides(repositoryModule.bindNotificationRepository(leaderboardRepository));
    }
    
    @Override
    public NotificationSource get() {
        // The provider is asked again on every call, so no LeaderboardRepository is kept here.
        return provideSortedData(this.repositoryModule, (LeaderboardRepository)this.leaderboardRepositoryProvider.get());
    }
}
