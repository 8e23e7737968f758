/*
 * Dagger Factory that builds an AccountRequest from a BrivoBexService and a ResponseMapper, each
 * pulled from its own Provider.
 */
package app.garvenix;

import app.mapper.ResponseMapper;

import app.system.BrivoBexService;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class AccountRequestFactory implements Factory {
    private final Provider brivoBexServiceProvider;

    private final Provider responseMapperProvider;

    public AccountRequestFactory(Provider brivoBexServiceProvider,
        Provider responseMapperProvider) {
        this.brivoBexServiceProvider = brivoBexServiceProvider;
        this.responseMapperProvider = responseMapperProvider;
    }

    public static AccountRequestFactory create(
        Provider brivoBexServiceProvider,
        Provider responseMapperProvider) {
        return new AccountRequestFactory(brivoBexServiceProvider, responseMapperProvider);
    }

    /**
     * Builds the request without providers, for callers that already hold both dependencies; get()
     * also goes through here.
     */
    public static AccountRequest newInstance(BrivoBexService brivoBexService,
        ResponseMapper responseMapper) {
        return new AccountRequest(brivoBexService, responseMapper);
    }

    @Override
    public AccountRequest get() {
        // Each call makes a new AccountRequest. The providers are asked in argument order, and a
        // provider that yields the wrong type throws ClassCastException here.
        return newInstance((BrivoBexService) brivoBexServiceProvider.get(), (ResponseMapper) responseMapperProvider.get());
    }
}
