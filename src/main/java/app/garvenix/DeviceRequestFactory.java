/*
 * Dagger Factory that builds a DeviceRequest from an AffiliateExecutiveService and five
 * ResponseMapper instances. The five mappers share a type, so argument position alone keeps each
 * in its constructor slot. That position is held the same across the constructor, create,
 * newInstance and get.
 */
package app.garvenix;

import app.mapper.ResponseMapper;

import app.system.AffiliateExecutiveService;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class DeviceRequestFactory implements Factory {
    private final Provider affiliateExecutiveServiceProvider;

    /**
     * First of five ResponseMapper providers. responseMapperProvider through
     * responseMapperProvider5 feed the second through sixth DeviceRequest constructor arguments.
     */
    private final Provider responseMapperProvider;

    private final Provider responseMapperProvider2;

    private final Provider responseMapperProvider3;

    private final Provider responseMapperProvider4;

    private final Provider responseMapperProvider5;

    /**
     * Only stores the providers and resolves nothing, so a binding problem shows up on the first
     * get().
     */
    public DeviceRequestFactory(Provider affiliateExecutiveServiceProvider,
        Provider responseMapperProvider,
        Provider responseMapperProvider2,
        Provider responseMapperProvider3,
        Provider responseMapperProvider4,
        Provider responseMapperProvider5) {
        this.affiliateExecutiveServiceProvider = affiliateExecutiveServiceProvider;
        this.responseMapperProvider = responseMapperProvider;
        this.responseMapperProvider2 = responseMapperProvider2;
        this.responseMapperProvider3 = responseMapperProvider3;
        this.responseMapperProvider4 = responseMapperProvider4;
        this.responseMapperProvider5 = responseMapperProvider5;
    }

    public static DeviceRequestFactory create(
        Provider affiliateExecutiveServiceProvider,
        Provider responseMapperProvider,
        Provider responseMapperProvider2,
        Provider responseMapperProvider3,
        Provider responseMapperProvider4,
        Provider responseMapperProvider5
    ) {
        return new DeviceRequestFactory(affiliateExecutiveServiceProvider, responseMapperProvider, responseMapperProvider2, responseMapperProvider3, responseMapperProvider4, responseMapperProvider5);
    }

    /**
     * Reordering any two ResponseMapper arguments compiles without error but gives DeviceRequest
     * the wrong mappers.
     */
    public static DeviceRequest newInstance(
        AffiliateExecutiveService affiliateExecutiveService,
        ResponseMapper responseMapper,
        ResponseMapper responseMapper2,
        ResponseMapper responseMapper3,
        ResponseMapper responseMapper4,
        ResponseMapper responseMapper5
    ) {
        return new DeviceRequest(affiliateExecutiveService, responseMapper, responseMapper2, responseMapper3, responseMapper4, responseMapper5);
    }

    @Override
    public DeviceRequest get() {
        // Resolves all six providers once per call, in left-to-right order, then constructs a new
        // DeviceRequest.
        return newInstance((AffiliateExecutiveService) affiliateExecutiveServiceProvider.get(), (ResponseMapper) responseMapperProvider.get(), (ResponseMapper) responseMapperProvider2.get(), (ResponseMapper) responseMapperProvider3.get(), (ResponseMapper) responseMapperProvider4.get(), (ResponseMapper) responseMapperProvider5.get());
    }
}
