package app.garvenix;

import app.mapper.ResponseMapper;

import app.system.BrivoBexService;

import pd.a_2;

import wc.e;

/**
 * Builds an AccountRequest from an affiliate earnings service and a response mapper.
 */
public final class AccountRequestFactory implements e {
    private final a_2 brivoBexServiceProvider;

    private final a_2 responseMapperProvider;

    public AccountRequestFactory(a_2 brivoBexServiceProvider,
        a_2 responseMapperProvider) {
        this.brivoBexServiceProvider = brivoBexServiceProvider;
        this.responseMapperProvider = responseMapperProvider;
    }

    public static AccountRequestFactory create(
        a_2 brivoBexServiceProvider,
        a_2 responseMapperProvider) {
        return new AccountRequestFactory(brivoBexServiceProvider, responseMapperProvider);
    }

    /**
     * Builds the request straight from ready instances.
     */
    public static AccountRequest newInstance(BrivoBexService brivoBexService,
        ResponseMapper responseMapper) {
        return new AccountRequest(brivoBexService, responseMapper);
    }

    @Override
    public AccountRequest get() {
        // Casts are unchecked until runtime, so a wrongly wired provider fails here.
        return newInstance((BrivoBexService) brivoBexServiceProvider.get(), (ResponseMapper) responseMapperProvider.get());
    }
}
