/*
 * Dagger Factory that builds a LeaderboardRepository from a single LeaderboardService provider,
 * resolving it on each get() call.
 */
package app.garvenix;

import app.system.LeaderboardService;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class LeaderboardRepositoryFactory implements Factory {
    private final Provider leaderboardServiceProvider;

    public LeaderboardRepositoryFactory(
        Provider leaderboardServiceProvider) {
        this.leaderboardServiceProvider = leaderboardServiceProvider;
    }

    public static LeaderboardRepositoryFactory create(
        Provider leaderboardServiceProvider) {
        return new LeaderboardRepositoryFactory(leaderboardServiceProvider);
    }

    public static LeaderboardRepository newInstance(LeaderboardService leaderboardService) {
        return new LeaderboardRepository(leaderboardService);
    }

    @Override
    public LeaderboardRepository get() {
        // Each call asks the provider again and wraps its result in a new LeaderboardRepository. A
        // binding that is not a LeaderboardService throws ClassCastException.
        return newInstance((LeaderboardService) leaderboardServiceProvider.get());
    }
}
