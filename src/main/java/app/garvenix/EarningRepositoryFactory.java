/*
 * Dagger Factory that builds an EarningRepository from an EarningService and a ResponseMapper,
 * holding only providers until get() is called.
 */
package app.garvenix;

import app.mapper.ResponseMapper;

import app.system.EarningService;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class EarningRepositoryFactory implements Factory {
    private final Provider earningServiceProvider;

    private final Provider responseMapperProvider;

    public EarningRepositoryFactory(Provider earningServiceProvider,
        Provider responseMapperProvider) {
        this.earningServiceProvider = earningServiceProvider;
        this.responseMapperProvider = responseMapperProvider;
    }

    public static EarningRepositoryFactory create(Provider earningServiceProvider,
        Provider responseMapperProvider) {
        return new EarningRepositoryFactory(earningServiceProvider, responseMapperProvider);
    }

    /**
     * Static builder that skips the providers. get() delegates here, so changes to construction
     * belong in this one place.
     */
    public static EarningRepository newInstance(EarningService earningService,
        ResponseMapper responseMapper) {
        return new EarningRepository(earningService, responseMapper);
    }

    @Override
    public EarningRepository get() {
        // Builds a new EarningRepository on each call. A provider bound to another type fails here
        // with ClassCastException.
        return newInstance((EarningService) earningServiceProvider.get(), (ResponseMapper) responseMapperProvider.get());
    }
}
