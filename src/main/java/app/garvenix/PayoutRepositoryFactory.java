package app.garvenix;

import app.mapper.ResponseMapper;

import app.system.PayoutService;

import pd.a_2;

import wc.e;

/**
 * Builds a PayoutRepository from a service provider and a response mapper provider.
 */
public final class PayoutRepositoryFactory implements e {
    private final a_2 payoutServiceProvider;

    private final a_2 responseMapperProvider;

    public PayoutRepositoryFactory(a_2 payoutServiceProvider,
        a_2 responseMapperProvider) {
        this.payoutServiceProvider = payoutServiceProvider;
        this.responseMapperProvider = responseMapperProvider;
    }

    public static PayoutRepositoryFactory create(a_2 payoutServiceProvider,
        a_2 responseMapperProvider) {
        return new PayoutRepositoryFactory(payoutServiceProvider, responseMapperProvider);
    }

    /**
     * Builds the repository straight from ready instances.
     */
    public static PayoutRepository newInstance(PayoutService payoutService,
        ResponseMapper responseMapper) {
        return new PayoutRepository(payoutService, responseMapper);
    }

    @Override
    public PayoutRepository get() {
        // Casts fail at runtime if a provider is wired to the wrong type.
        return newInstance((PayoutService) payoutServiceProvider.get(), (ResponseMapper) responseMapperProvider.get());
    }
}
