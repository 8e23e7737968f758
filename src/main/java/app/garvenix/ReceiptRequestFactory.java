/*
 * Dagger Factory that builds a ReceiptRequest from ten dependencies. Unlike most factories here,
 * the ShopService comes last rather than first. The five ResponseMapper providers are split: one
 * leads, and four follow the ResponseWrapMapper. Positions therefore matter, and the same order
 * must hold in the constructor, create, newInstance and get, matching the ReceiptRequest
 * constructor.
 */
package app.garvenix;

import app.mapper.DataResponseMapper;
import app.mapper.ResponseMapper;
import app.mapper.ResponseWrapMapper;

import app.system.ShopService;

import javax.inject.Provider;

import periods.PeriodsMapper;

import dagger.internal.Factory;

public final class ReceiptRequestFactory implements Factory {
    /**
     * First ResponseMapper, the first ReceiptRequest argument.
     */
    private final Provider responseMapperProvider;

    /**
     * First of two DataResponseMapper providers, which fill the second and third arguments.
     */
    private final Provider dataResponseMapperProvider;

    private final Provider dataResponseMapperProvider2;

    /**
     * The only ResponseWrapMapper, the fourth argument. It separates the first ResponseMapper from
     * responseMapperProvider2 through responseMapperProvider5.
     */
    private final Provider responseWrapMapperProvider;

    /**
     * ResponseMapper providers 2 to 5 fill arguments five to eight. A swap among them compiles but
     * changes which mapper ReceiptRequest gets in each slot.
     */
    private final Provider responseMapperProvider2;

    private final Provider responseMapperProvider3;

    private final Provider responseMapperProvider4;

    private final Provider responseMapperProvider5;

    /**
     * Cast to PeriodsMapper in get(); the ninth argument.
     */
    private final Provider periodsMapperProvider;

    /**
     * The service, passed last as the tenth argument.
     */
    private final Provider shopServiceProvider;

    /**
     * Only stores the providers; resolving them waits until get().
     */
    public ReceiptRequestFactory(
        Provider responseMapperProvider,
        Provider dataResponseMapperProvider,
        Provider dataResponseMapperProvider2,
        Provider responseWrapMapperProvider,
        Provider responseMapperProvider2,
        Provider responseMapperProvider3,
        Provider responseMapperProvider4,
        Provider responseMapperProvider5,
        Provider periodsMapperProvider,
        Provider shopServiceProvider) {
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

    /**
     * Takes the same providers in the same order as the constructor.
     */
    public static ReceiptRequestFactory create(
        Provider responseMapperProvider,
        Provider dataResponseMapperProvider,
        Provider dataResponseMapperProvider2,
        Provider responseWrapMapperProvider,
        Provider responseMapperProvider2,
        Provider responseMapperProvider3,
        Provider responseMapperProvider4,
        Provider responseMapperProvider5,
        Provider periodsMapperProvider,
        Provider shopServiceProvider) {
        return new ReceiptRequestFactory(responseMapperProvider, dataResponseMapperProvider, dataResponseMapperProvider2, responseWrapMapperProvider, responseMapperProvider2, responseMapperProvider3, responseMapperProvider4, responseMapperProvider5, periodsMapperProvider, shopServiceProvider);
    }

    /**
     * Builds the request without providers; get() also goes through here.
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
        // On each call, queries the ten providers in argument order, casts each result and builds
        // a new ReceiptRequest. A mistyped binding throws ClassCastException at its cast.
        return newInstance((ResponseMapper) responseMapperProvider.get(), (DataResponseMapper) dataResponseMapperProvider.get(), (DataResponseMapper) dataResponseMapperProvider2.get(), (ResponseWrapMapper) responseWrapMapperProvider.get(), (ResponseMapper) responseMapperProvider2.get(), (ResponseMapper) responseMapperProvider3.get(), (ResponseMapper) responseMapperProvider4.get(), (ResponseMapper) responseMapperProvider5.get(), (PeriodsMapper) periodsMapperProvider.get(), (ShopService) shopServiceProvider.get());
    }
}
