/*
 * Dagger Factory that builds a RevenueGoalsRepositoryImpl from a RevenueGoalService and a
 * ResponseMapper, resolving both providers only in get().
 */
package app.garvenix;

import app.mapper.ResponseMapper;

import app.system.RevenueGoalService;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class RevenueGoalRepositoryFactory implements Factory {
    private final Provider revenueGoalServiceProvider;

    private final Provider responseMapperProvider;

    public RevenueGoalRepositoryFactory(Provider revenueGoalServiceProvider,
        Provider responseMapperProvider) {
        this.revenueGoalServiceProvider = revenueGoalServiceProvider;
        this.responseMapperProvider = responseMapperProvider;
    }

    public static RevenueGoalRepositoryFactory create(Provider revenueGoalServiceProvider,
        Provider responseMapperProvider) {
        return new RevenueGoalRepositoryFactory(revenueGoalServiceProvider, responseMapperProvider);
    }

    /**
     * Returns the concrete RevenueGoalsRepositoryImpl. get() delegates here, so this is the one
     * place that constructs it.
     */
    public static RevenueGoalsRepositoryImpl newInstance(RevenueGoalService revenueGoalService,
        ResponseMapper responseMapper) {
        return new RevenueGoalsRepositoryImpl(revenueGoalService, responseMapper);
    }

    @Override
    public RevenueGoalsRepositoryImpl get() {
        // Asks the service provider, then the mapper provider, on each call and wraps them in a
        // new instance. A mistyped binding throws ClassCastException.
        return newInstance((RevenueGoalService) revenueGoalServiceProvider.get(), (ResponseMapper) responseMapperProvider.get());
    }
}
