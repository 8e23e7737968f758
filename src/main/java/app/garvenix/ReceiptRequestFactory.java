package app.garvenix;

import app.mapper.DataResponseMapper;
import app.mapper.ResponseMapper;
import app.mapper.ResponseWrapMapper;

import app.system.ShopService;

import pd.a_2;

import periods.PeriodsMapper;

import wc.e;

/**
 * Builds a ReceiptRequest; unlike most factories here, the service provider comes last and the
 * mappers first.
 */
public final class ReceiptRequestFactory implements e {
    private final a_2 responseMapperProvider;

    private final a_2 dataResponseMapperProvider;

    private final a_2 dataResponseMapperProvider2;

    private final a_2 responseWrapMapperProvider;

    /**
     * responseMapperProvider through responseMapperProvider5 share a type, so a reorder compiles
     * and swaps their roles.
     */
    private final a_2 responseMapperProvider2;

    private final a_2 responseMapperProvider3;

    private final a_2 responseMapperProvider4;

    private final a_2 responseMapperProvider5;

    private final a_2 periodsMapperProvider;

    private final a_2 shopServiceProvider;

    /**
     * Parameter order, with shopServiceProvider last, must match create, newInstance and the
     * ReceiptRequest constructor.
     */
    public ReceiptRequestFactory(
        a_2 responseMapperProvider,
        a_2 dataResponseMapperProvider,
        a_2 dataResponseMapperProvider2,
        a_2 responseWrapMapperProvider,
        a_2 responseMapperProvider2,
        a_2 responseMapperProvider3,
        a_2 responseMapperProvider4,
        a_2 responseMapperProvider5,
        a_2 periodsMapperProvider,
        a_2 shopServiceProvider) {
        this.responseMapperProvider = responseMapperProvider;
        this.dataResponseMapperProvider = dataResponseMapperProvider;
        this.dataResponseMapperProvider2 = dataResponseMapperProvider2;
        this.responseWrapMapperProvider = responseWrapMapperProvider;
        this.responseMapperProvider2 = responseMapperProvider2;
        this.responseMapperProvider3 = responseMapperProvider3;
        this.responseMapperProvider4 = responseMapperProvider4;
        this.responseMapperProvider5 = responseMapperProvider5;
        this.periodsMapperProvider = periodsMapperProvider;
        this.shopServiceProvider = shopServiceProvider;
    }

    public static ReceiptRequestFactory create(
        a_2 responseMapperProvider,
        a_2 dataResponseMapperProvider,
        a_2 dataResponseMapperProvider2,
        a_2 responseWrapMapperProvider,
        a_2 responseMapperProvider2,
        a_2 responseMapperProvider3,
        a_2 responseMapperProvider4,
        a_2 responseMapperProvider5,
        a_2 periodsMapperProvider,
        a_2 shopServiceProvider) {
        return new ReceiptRequestFactory(responseMapperProvider, dataResponseMapperProvider, dataResponseMapperProvider2, responseWrapMapperProvider, responseMapperProvider2, responseMapperProvider3, responseMapperProvider4, responseMapperProvider5, periodsMapperProvider, shopServiceProvider);
    }

    /**
     * Builds the request straight from ready instances, with the shop service as the final
     * argument.
     */
    public static ReceiptRequest newInstance(ResponseMapper responseMapper,
        DataResponseMapper dataResponseMapper, DataResponseMapper dataResponseMapper2,
        ResponseWrapMapper responseWrapMapper, ResponseMapper responseMapper2,
        ResponseMapper responseMapper3, ResponseMapper responseMapper4,
        ResponseMapper responseMapper5, PeriodsMapper periodsMapper, ShopService shopService) {
        return new ReceiptRequest(responseMapper, dataResponseMapper, dataResponseMapper2, responseWrapMapper, responseMapper2, responseMapper3, responseMapper4, responseMapper5, periodsMapper, shopService);
    }

    @Override
    public ReceiptRequest get() {
        // Calls all ten providers once per get; same-typed mappers depend on matching positions.
        return newInstance((ResponseMapper) responseMapperProvider.get(), (DataResponseMapper) dataResponseMapperProvider.get(), (DataResponseMapper) dataResponseMapperProvider2.get(), (ResponseWrapMapper) responseWrapMapperProvider.get(), (ResponseMapper) responseMapperProvider2.get(), (ResponseMapper) responseMapperProvider3.get(), (ResponseMapper) responseMapperProvider4.get(), (ResponseMapper) responseMapperProvider5.get(), (PeriodsMapper) periodsMapperProvider.get(), (ShopService) shopServiceProvider.get());
    }
}
