package app.garvenix;

import app.mapper.ResponseMapper;

import app.system.AffiliateExecutiveService;

import pd.a_2;

import wc.e;

/**
 * Builds a DeviceRequest from a service and five ResponseMapper providers distinguished only by
 * position.
 */
public final class DeviceRequestFactory implements e {
    private final a_2 affiliateExecutiveServiceProvider;

    private final a_2 responseMapperProvider;

    private final a_2 responseMapperProvider2;

    private final a_2 responseMapperProvider3;

    private final a_2 responseMapperProvider4;

    private final a_2 responseMapperProvider5;

    /**
     * Keep this parameter order identical to create and newInstance, since all five mappers share
     * a type.
     */
    public DeviceRequestFactory(a_2 affiliateExecutiveServiceProvider,
        a_2 responseMapperProvider,
        a_2 responseMapperProvider2,
        a_2 responseMapperProvider3,
        a_2 responseMapperProvider4,
        a_2 responseMapperProvider5) {
        this.affiliateExecutiveServiceProvider = affiliateExecutiveServiceProvider;
        this.responseMapperProvider = responseMapperProvider;
        this.responseMapperProvider2 = responseMapperProvider2;
        this.responseMapperProvider3 = responseMapperProvider3;
        this.responseMapperProvider4 = responseMapperProvider4;
        this.responseMapperProvider5 = responseMapperProvider5;
    }

    public static DeviceRequestFactory create(
        a_2 affiliateExecutiveServiceProvider,
        a_2 responseMapperProvider,
        a_2 responseMapperProvider2,
        a_2 responseMapperProvider3,
        a_2 responseMapperProvider4,
        a_2 responseMapperProvider5
    ) {
        return new DeviceRequestFactory(affiliateExecutiveServiceProvider, responseMapperProvider, responseMapperProvider2, responseMapperProvider3, responseMapperProvider4, responseMapperProvider5);
    }

    /**
     * Builds the request straight from ready instances; mapper 1 through 5 go into matching
     * constructor slots.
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
        // A fresh value comes from each provider per call; swapping two mapper providers would
        // compile silently.
        return newInstance((AffiliateExecutiveService) affiliateExecutiveServiceProvider.get(), (ResponseMapper) responseMapperProvider.get(), (ResponseMapper) responseMapperProvider2.get(), (ResponseMapper) responseMapperProvider3.get(), (ResponseMapper) responseMapperProvider4.get(), (ResponseMapper) responseMapperProvider5.get());
    }
}
