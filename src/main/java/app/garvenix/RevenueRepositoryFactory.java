/*
 * Dagger Factory that builds a RevenuesRepositoryImpl from a RevenueService and three
 * ResponseMapper instances. The mappers share one type, so only position keeps each in its
 * constructor slot. That order must match across the constructor, create, newInstance and get.
 */
package app.garvenix;

import app.mapper.ResponseMapper;

import app.system.RevenueService;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class RevenueRepositoryFactory implements Factory {
    private final Provider revenueServiceProvider;

    /**
     * First of three ResponseMapper providers, the second argument; responseMapperProvider2 and
     * responseMapperProvider3 take the third and fourth.
     */
    private final Provider responseMapperProvider;

    private final Provider responseMapperProvider2;

    private final Provider responseMapperProvider3;

    public RevenueRepositoryFactory(Provider revenueServiceProvider,
        Provider responseMapperProvider,
        Provider responseMapperProvider2,
        Provider responseMapperProvider3) {
        this.revenueServiceProvider = revenueServiceProvider;
        this.responseMapperProvider = responseMapperProvider;
        this.responseMapperProvider2 = responseMapperProvider2;
        this.responseMapperProvider3 = responseMapperProvider3;
    }

    public static RevenueRepositoryFactory create(
        Provider revenueServiceProvider,
        Provider responseMapperProvider,
        Provider responseMapperProvider2,
        Provider responseMapperProvider3
    ) {
        return new RevenueRepositoryFactory(revenueServiceProvider, responseMapperProvider, responseMapperProvider2, responseMapperProvider3);
    }

    /**
     * Swapping two ResponseMapper arguments compiles but feeds the repository the wrong mappers.
     */
    public static RevenuesRepositoryImpl newInstance(
        RevenueService revenueService,
        ResponseMapper responseMapper,
        ResponseMapper responseMapper2,
        ResponseMapper responseMapper3
    ) {
        return new RevenuesRepositoryImpl(revenueService, responseMapper, responseMapper2, responseMapper3);
    }

    @Override
    public RevenuesRepositoryImpl get() {
        // Resolves the four providers in order on each call and builds a new
        // RevenuesRepositoryImpl.
        return newInstance((RevenueService) revenueServiceProvider.get(), (ResponseMapper) responseMapperProvider.get(), (ResponseMapper) responseMapperProvider2.get(), (ResponseMapper) responseMapperProvider3.get());
    }
}
