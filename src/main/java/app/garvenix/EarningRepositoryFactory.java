package app.garvenix;

import app.mapper.ResponseMapper;

import app.system.EarningService;

import pd.a_2;

import wc.e;

/**
 * Builds an EarningRepository from an earning service and a response mapper.
 */
public final class EarningRepositoryFactory implements e {
    private final a_2 earningServiceProvider;

    private final a_2 responseMapperProvider;

    public EarningRepositoryFactory(a_2 earningServiceProvider,
        a_2 responseMapperProvider) {
        this.earningServiceProvider = earningServiceProvider;
        this.responseMapperProvider = responseMapperProvider;
    }

    public static EarningRepositoryFactory create(a_2 earningServiceProvider,
        a_2 responseMapperProvider) {
        return new EarningRepositoryFactory(earningServiceProvider, responseMapperProvider);
    }

    /**
     * Builds the repository straight from ready instances.
     */
    public static EarningRepository newInstance(EarningService earningService,
        ResponseMapper responseMapper) {
        return new EarningRepository(earningService, responseMapper);
    }

    @Override
    public EarningRepository get() {
        // Both providers are called fresh on each get; casts are unchecked until runtime.
        return newInstance((EarningService) earningServiceProvider.get(), (ResponseMapper) responseMapperProvider.get());
    }
}
