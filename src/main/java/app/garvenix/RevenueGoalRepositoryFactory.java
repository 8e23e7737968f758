package app.garvenix;

import app.mapper.ResponseMapper;

import app.system.RevenueGoalService;

import pd.a_2;

import wc.e;

/**
 * Builds a RevenueGoalRepository from a service and a response mapper.
 */
public final class RevenueGoalRepositoryFactory implements e {
    private final a_2 revenueGoalServiceProvider;

    private final a_2 responseMapperProvider;

    public RevenueGoalRepositoryFactory(a_2 revenueGoalServiceProvider,
        a_2 responseMapperProvider) {
        this.revenueGoalServiceProvider = revenueGoalServiceProvider;
        this.responseMapperProvider = responseMapperProvider;
    }

    public static RevenueGoalRepositoryFactory create(a_2 revenueGoalServiceProvider,
        a_2 responseMapperProvider) {
        return new RevenueGoalRepositoryFactory(revenueGoalServiceProvider, responseMapperProvider);
    }

    /**
     * Builds the repository straight from ready instances.
     */
    public static RevenueGoalRepository newInstance(RevenueGoalService revenueGoalService,
        ResponseMapper responseMapper) {
        return new RevenueGoalRepository(revenueGoalService, responseMapper);
    }

    @Override
    public RevenueGoalRepository get() {
        // A wrongly typed provider throws ClassCastException here.
        return newInstance((RevenueGoalService) revenueGoalServiceProvider.get(), (ResponseMapper) responseMapperProvider.get());
    }
}
