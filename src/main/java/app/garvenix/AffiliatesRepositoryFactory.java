/*
 * Dagger Factory that assembles an AffiliatesRepository from eight dependencies: an
 * AffiliateSalesService, two converters, a PerformanceModelMapper, a PeriodsMapper and three
 * DataResponseMapper instances. The providers stay unresolved until get(), which resolves all
 * eight and passes them to newInstance. The three DataResponseMapper providers share one type and
 * differ only by position, so their order must match the AffiliatesRepository constructor.
 */
package app.garvenix;

import app.converters.MapToDataConverter;
import app.converters.ResponseToModelConverter;

import app.mapper.DataResponseMapper;

import app.performance.mapper.PerformanceModelMapper;

import app.system.AffiliateSalesService;

import javax.inject.Provider;

import periods.PeriodsMapper;

import dagger.internal.Factory;

public final class AffiliatesRepositoryFactory implements Factory {
    private final Provider affiliateSalesServiceProvider;

    private final Provider mapToDataConverterProvider;

    private final Provider responseToModelConverterProvider;

    private final Provider performanceModelMapperProvider;

    private final Provider periodsMapperProvider;

    /**
     * First of three DataResponseMapper providers. This one and the 2 and 3 fields feed the sixth,
     * seventh and eighth repository constructor arguments, in that order.
     */
    private final Provider dataResponseMapperProvider;

    private final Provider dataResponseMapperProvider2;

    private final Provider dataResponseMapperProvider3;

    /**
     * Stores the eight providers without calling them, so no dependency is resolved until get()
     * runs.
     */
    public AffiliatesRepositoryFactory(Provider affiliateSalesServiceProvider,
        Provider mapToDataConverterProvider,
        Provider responseToModelConverterProvider,
        Provider performanceModelMapperProvider,
        Provider periodsMapperProvider,
        Provider dataResponseMapperProvider,
        Provider dataResponseMapperProvider2,
        Provider dataResponseMapperProvider3) {
        this.affiliateSalesServiceProvider = affiliateSalesServiceProvider;
        this.mapToDataConverterProvider = mapToDataConverterProvider;
        this.responseToModelConverterProvider = responseToModelConverterProvider;
        this.performanceModelMapperProvider = performanceModelMapperProvider;
        this.periodsMapperProvider = periodsMapperProvider;
        this.dataResponseMapperProvider = dataResponseMapperProvider;
        this.dataResponseMapperProvider2 = dataResponseMapperProvider2;
        this.dataResponseMapperProvider3 = dataResponseMapperProvider3;
    }

    /**
     * Static entry point that mirrors the constructor. It takes the same argument order, which
     * must stay in step with newInstance.
     */
    public static AffiliatesRepositoryFactory create(
        Provider affiliateSalesServiceProvider,
        Provider mapToDataConverterProvider,
        Provider responseToModelConverterProvider,
        Provider performanceModelMapperProvider,
        Provider periodsMapperProvider,
        Provider dataResponseMapperProvider,
        Provider dataResponseMapperProvider2,
        Provider dataResponseMapperProvider3
    ) {
        return new AffiliatesRepositoryFactory(affiliateSalesServiceProvider, mapToDataConverterProvider, responseToModelConverterProvider, performanceModelMapperProvider, periodsMapperProvider, dataResponseMapperProvider, dataResponseMapperProvider2, dataResponseMapperProvider3);
    }

    /**
     * Swapping two of the DataResponseMapper arguments still compiles, because all three share a
     * type, but it hands the repository the wrong mappers.
     */
    public static AffiliatesRepository newInstance(AffiliateSalesService affiliateSalesService,
        MapToDataConverter mapToDataConverter,
        ResponseToModelConverter responseToModelConverter,
        PerformanceModelMapper performanceModelMapper, PeriodsMapper periodsMapper,
        DataResponseMapper dataResponseMapper,
        DataResponseMapper dataResponseMapper2,
        DataResponseMapper dataResponseMapper3) {
        return new AffiliatesRepository(affiliateSalesService, mapToDataConverter, responseToModelConverter, performanceModelMapper, periodsMapper, dataResponseMapper, dataResponseMapper2, dataResponseMapper3);
    }

    @Override
    public AffiliatesRepository get() {
        // Resolves every provider once per call, left to right, then builds a new repository. A
        // provider that returns a different type fails with ClassCastException.
        return newInstance((AffiliateSalesService) affiliateSalesServiceProvider.get(), (MapToDataConverter) mapToDataConverterProvider.get(), (ResponseToModelConverter) responseToModelConverterProvider.get(), (PerformanceModelMapper) performanceModelMapperProvider.get(), (PeriodsMapper) periodsMapperProvider.get(), (DataResponseMapper) dataResponseMapperProvider.get(), (DataResponseMapper) dataResponseMapperProvider2.get(), (DataResponseMapper) dataResponseMapperProvider3.get());
    }
}
