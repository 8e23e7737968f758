/*
 * Dagger Factory that builds a PayoutsRepository from a PayoutService and a ResponseMapper. The
 * class name says Payout, but the type it produces is PayoutsRepository.
 */
package app.garvenix;

import app.mapper.ResponseMapper;

import app.system.PayoutService;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class PayoutRepositoryFactory implements Factory {
    private final Provider payoutServiceProvider;

    private final Provider responseMapperProvider;

    public PayoutRepositoryFactory(Provider payoutServiceProvider,
        Provider responseMapperProvider) {
        this.payoutServiceProvider = payoutServiceProvider;
        this.responseMapperProvider = responseMapperProvider;
    }

    public static PayoutRepositoryFactory create(Provider payoutServiceProvider,
        Provider responseMapperProvider) {
        return new PayoutRepositoryFactory(payoutServiceProvider, responseMapperProvider);
    }

    /**
     * get() delegates here, so this is the single place that calls the PayoutsRepository
     * constructor.
     */
    public static PayoutsRepository newInstance(PayoutService payoutService,
        ResponseMapper responseMapper) {
        return new PayoutsRepository(payoutService, responseMapper);
    }

    @Override
    public PayoutsRepository get() {
        // Resolves the service provider and then the mapper provider on each call, producing a new
        // PayoutsRepository. Mismatched bindings throw ClassCastException.
        return newInstance((PayoutService) payoutServiceProvider.get(), (ResponseMapper) responseMapperProvider.get());
    }
}
