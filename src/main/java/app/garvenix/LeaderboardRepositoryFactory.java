package app.garvenix;

import app.system.LeaderboardService;

import pd.a_2;

import wc.e;

/**
 * Builds a LeaderboardRepository from a single service provider.
 */
public final class LeaderboardRepositoryFactory implements e {
    private final a_2 leaderboardServiceProvider;

    public LeaderboardRepositoryFactory(
        a_2 leaderboardServiceProvider) {
        this.leaderboardServiceProvider = leaderboardServiceProvider;
    }

    public static LeaderboardRepositoryFactory create(
        a_2 leaderboardServiceProvider) {
        return new LeaderboardRepositoryFactory(leaderboardServiceProvider);
    }

    /**
     * Builds the repository straight from a ready service.
     */
    public static LeaderboardRepository newInstance(LeaderboardService leaderboardService) {
        return new LeaderboardRepository(leaderboardService);
    }

    @Override
    public LeaderboardRepository get() {
        // The provider is called on every get; a wrongly typed one fails at this cast.
        return newInstance((LeaderboardService) leaderboardServiceProvider.get());
    }
}
