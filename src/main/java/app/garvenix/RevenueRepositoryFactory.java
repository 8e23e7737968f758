package app.garvenix;

import app.mapper.ResponseMapper;

import app.system.RevenueService;

import pd.a_2;

import wc.e;

/**
 * Builds a RevenueRepository from a service and three same-typed ResponseMapper providers.
 */
public final class RevenueRepositoryFactory implements e {
    private final a_2 revenueServiceProvider;

    private final a_2 responseMapperProvider;

    private final a_2 responseMapperProvider2;

    private final a_2 responseMapperProvider3;

    /**
     * The three mapper providers are positional; reordering them compiles but changes which mapper
     * the repository receives.
     */
    public RevenueRepositoryFactory(a_2 revenueServiceProvider,
        a_2 responseMapperProvider,
        a_2 responseMapperProvider2,
        a_2 responseMapperProvider3) {
        this.revenueServiceProvider = revenueServiceProvider;
        this.responseMapperProvider = responseMapperProvider;
        this.responseMapperProvider2 = responseMapperProvider2;
        this.responseMapperProvider3 = responseMapperProvider3;
    }

    public static RevenueRepositoryFactory create(
        a_2 revenueServiceProvider,
        a_2 responseMapperProvider,
        a_2 responseMapperProvider2,
        a_2 responseMapperProvider3
    ) {
        return new RevenueRepositoryFactory(revenueServiceProvider, responseMapperProvider, responseMapperProvider2, responseMapperProvider3);
    }

    /**
     * Builds the repository straight from ready instances, keeping the mapper order.
     */
    public static RevenueRepository newInstance(
        RevenueService revenueService,
        ResponseMapper responseMapper,
        ResponseMapper responseMapper2,
        ResponseMapper responseMapper3
    ) {
        return new RevenueRepository(revenueService, responseMapper, responseMapper2, responseMapper3);
    }

    @Override
    public RevenueRepository get() {
        // Calls the providers in field order; a wrongly typed provider fails at the cast.
        return newInstance((RevenueService) revenueServiceProvider.get(), (ResponseMapper) responseMapperProvider.get(), (ResponseMapper) responseMapperProvider2.get(), (ResponseMapper) responseMapperProvider3.get());
    }
}
