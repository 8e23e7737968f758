/*
 * Dagger Factory that assembles an EntityId from twenty-one dependencies: a PerformanceService,
 * eight mappers from app.mapper3, a MapToDataConverter, ten DataResponseMapper instances and one
 * ResponseMapper. Each dependency sits behind its own Provider and is resolved only inside get(),
 * which casts each result to its target type and passes them all to newInstance. The ten
 * DataResponseMapper providers share one type, so only position separates them. The order in the
 * constructor, create, newInstance and get must stay identical to the EntityId constructor.
 */
package app.garvenix;

import app.converters.MapToDataConverter;

import app.mapper.DataResponseMapper;
import app.mapper.ResponseMapper;

import app.mapper3.CommissionDtoToDoubleMapper;
import app.mapper3.DtoIntToDomainMapper;
import app.mapper3.CancellationDtoToDoubleMapper;
import app.mapper3.ClicksEarningDtoToDoubleMapper;
import app.mapper3.ConversionDtoToDoubleMapper;
import app.mapper3.CustomersDtoToDomainMapper;
import app.mapper3.PayoutsDtoToDoubleMapper;
import app.mapper3.PageViewsDtoToDomainMapper;

import app.system.PerformanceService;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class EntityIdFactory implements Factory {
    private final Provider performanceServiceProvider;

    /**
     * get() casts this provider's result to CommissionDtoToDoubleMapper, the second EntityId
     * argument. The mapper field names do not repeat their type names, so the casts in get() are
     * the reliable guide to which provider supplies which type.
     */
    private final Provider cdtoToDoubleMapperProvider;

    /**
     * Cast to CustomersDtoToDomainMapper in get(); third EntityId argument.
     */
    private final Provider ndtoToDomainMapperProvider;

    /**
     * Cast to MapToDataConverter from app.converters, the only converter among these dependencies;
     * fourth argument.
     */
    private final Provider mapToDataConverterProvider;

    /**
     * Cast to PageViewsDtoToDomainMapper in get(); fifth argument.
     */
    private final Provider xdtoToDomainMapperProvider;

    /**
     * Cast to ConversionDtoToDoubleMapper in get(); sixth argument.
     */
    private final Provider kdtoToDoubleMapperProvider;

    /**
     * Cast to CancellationDtoToDoubleMapper in get(); seventh argument.
     */
    private final Provider gdtoToDoubleMapperProvider;

    /**
     * Cast to DtoIntToDomainMapper in get(); eighth argument.
     */
    private final Provider dtoIntToDomainMapperProvider;

    /**
     * Cast to ClicksEarningDtoToDoubleMapper in get(); ninth argument.
     */
    private final Provider jdtoToDoubleMapperProvider;

    /**
     * Cast to PayoutsDtoToDoubleMapper in get(); tenth argument.
     */
    private final Provider pdtoToDoubleMapperProvider;

    /**
     * First of ten DataResponseMapper providers. dataResponseMapperProvider through
     * dataResponseMapperProvider10 fill the eleventh through twentieth EntityId constructor
     * arguments, in order.
     */
    private final Provider dataResponseMapperProvider;

    private final Provider dataResponseMapperProvider2;

    private final Provider dataResponseMapperProvider3;

    private final Provider dataResponseMapperProvider4;

    private final Provider dataResponseMapperProvider5;

    private final Provider dataResponseMapperProvider6;

    private final Provider dataResponseMapperProvider7;

    private final Provider dataResponseMapperProvider8;

    private final Provider dataResponseMapperProvider9;

    private final Provider dataResponseMapperProvider10;

    /**
     * The single ResponseMapper, passed last as the twenty-first EntityId argument. Its type
     * differs from the ten DataResponseMapper providers above.
     */
    private final Provider responseMapperProvider;

    /**
     * Stores all twenty-one providers unresolved, so a null provider or a wrongly typed binding
     * surfaces only when get() runs.
     */
    public EntityIdFactory(Provider performanceServiceProvider,
        Provider cdtoToDoubleMapperProvider,
        Provider ndtoToDomainMapperProvider,
        Provider mapToDataConverterProvider,
        Provider xdtoToDomainMapperProvider,
        Provider kdtoToDoubleMapperProvider,
        Provider gdtoToDoubleMapperProvider,
        Provider dtoIntToDomainMapperProvider,
        Provider jdtoToDoubleMapperProvider,
        Provider pdtoToDoubleMapperProvider,
        Provider dataResponseMapperProvider,
        Provider dataResponseMapperProvider2,
        Provider dataResponseMapperProvider3,
        Provider dataResponseMapperProvider4,
        Provider dataResponseMapperProvider5,
        Provider dataResponseMapperProvider6,
        Provider dataResponseMapperProvider7,
        Provider dataResponseMapperProvider8,
        Provider dataResponseMapperProvider9,
        Provider dataResponseMapperProvider10,
        Provider responseMapperProvider) {
        this.performanceServiceProvider = performanceServiceProvider;
        this.cdtoToDoubleMapperProvider = cdtoToDoubleMapperProvider;
        this.ndtoToDomainMapperProvider = ndtoToDomainMapperProvider;
        this.mapToDataConverterProvider = mapToDataConverterProvider;
        this.xdtoToDomainMapperProvider = xdtoToDomainMapperProvider;
        this.kdtoToDoubleMapperProvider = kdtoToDoubleMapperProvider;
        this.gdtoToDoubleMapperProvider = gdtoToDoubleMapperProvider;
        this.dtoIntToDomainMapperProvider = dtoIntToDomainMapperProvider;
        this.jdtoToDoubleMapperProvider = jdtoToDoubleMapperProvider;
        this.pdtoToDoubleMapperProvider = pdtoToDoubleMapperProvider;
        this.dataResponseMapperProvider = dataResponseMapperProvider;
        this.dataResponseMapperProvider2 = dataResponseMapperProvider2;
        this.dataResponseMapperProvider3 = dataResponseMapperProvider3;
        this.dataResponseMapperProvider4 = dataResponseMapperProvider4;
        this.dataResponseMapperProvider5 = dataResponseMapperProvider5;
        this.dataResponseMapperProvider6 = dataResponseMapperProvider6;
        this.dataResponseMapperProvider7 = dataResponseMapperProvider7;
        this.dataResponseMapperProvider8 = dataResponseMapperProvider8;
        this.dataResponseMapperProvider9 = dataResponseMapperProvider9;
        this.dataResponseMapperProvider10 = dataResponseMapperProvider10;
        this.responseMapperProvider = responseMapperProvider;
    }

    /**
     * Takes the same twenty-one providers in the same order as the constructor. That order must
     * hold here, since ten adjacent arguments share one type and a swap would still compile.
     */
    public static EntityIdFactory create(Provider performanceServiceProvider,
        Provider cdtoToDoubleMapperProvider,
        Provider ndtoToDomainMapperProvider,
        Provider mapToDataConverterProvider,
        Provider xdtoToDomainMapperProvider,
        Provider kdtoToDoubleMapperProvider,
        Provider gdtoToDoubleMapperProvider,
        Provider dtoIntToDomainMapperProvider,
        Provider jdtoToDoubleMapperProvider,
        Provider pdtoToDoubleMapperProvider,
        Provider dataResponseMapperProvider,
        Provider dataResponseMapperProvider2,
        Provider dataResponseMapperProvider3,
        Provider dataResponseMapperProvider4,
        Provider dataResponseMapperProvider5,
        Provider dataResponseMapperProvider6,
        Provider dataResponseMapperProvider7,
        Provider dataResponseMapperProvider8,
        Provider dataResponseMapperProvider9,
        Provider dataResponseMapperProvider10,
        Provider responseMapperProvider) {
        return new EntityIdFactory(performanceServiceProvider, cdtoToDoubleMapperProvider, ndtoToDomainMapperProvider, mapToDataConverterProvider, xdtoToDomainMapperProvider, kdtoToDoubleMapperProvider, gdtoToDoubleMapperProvider, dtoIntToDomainMapperProvider, jdtoToDoubleMapperProvider, pdtoToDoubleMapperProvider, dataResponseMapperProvider, dataResponseMapperProvider2, dataResponseMapperProvider3, dataResponseMapperProvider4, dataResponseMapperProvider5, dataResponseMapperProvider6, dataResponseMapperProvider7, dataResponseMapperProvider8, dataResponseMapperProvider9, dataResponseMapperProvider10, responseMapperProvider);
    }

    /**
     * Direct builder for callers that already hold the resolved dependencies. get() uses it too,
     * so it is the single place in this class where EntityId is constructed.
     */
    public static EntityId newInstance(PerformanceService performanceService,
        CommissionDtoToDoubleMapper cdtoToDoubleMapper, CustomersDtoToDomainMapper ndtoToDomainMapper,
        MapToDataConverter mapToDataConverter, PageViewsDtoToDomainMapper xdtoToDomainMapper,
        ConversionDtoToDoubleMapper kdtoToDoubleMapper, CancellationDtoToDoubleMapper gdtoToDoubleMapper,
        DtoIntToDomainMapper dtoIntToDomainMapper, ClicksEarningDtoToDoubleMapper jdtoToDoubleMapper,
        PayoutsDtoToDoubleMapper pdtoToDoubleMapper,
        DataResponseMapper dataResponseMapper,
        DataResponseMapper dataResponseMapper2,
        DataResponseMapper dataResponseMapper3,
        DataResponseMapper dataResponseMapper4,
        DataResponseMapper dataResponseMapper5,
        DataResponseMapper dataResponseMapper6,
        DataResponseMapper dataResponseMapper7,
        DataResponseMapper dataResponseMapper8,
        DataResponseMapper dataResponseMapper9,
        DataResponseMapper dataResponseMapper10,
        ResponseMapper responseMapper) {
        return new EntityId(performanceService, cdtoToDoubleMapper, ndtoToDomainMapper, mapToDataConverter, xdtoToDomainMapper, kdtoToDoubleMapper, gdtoToDoubleMapper, dtoIntToDomainMapper, jdtoToDoubleMapper, pdtoToDoubleMapper, dataResponseMapper, dataResponseMapper2, dataResponseMapper3, dataResponseMapper4, dataResponseMapper5, dataResponseMapper6, dataResponseMapper7, dataResponseMapper8, dataResponseMapper9, dataResponseMapper10, responseMapper);
    }

    @Override
    public EntityId get() {
        // Resolves the twenty-one providers left to right, once each per call, and builds a new
        // EntityId. A provider that yields something other than its cast type throws
        // ClassCastException before any EntityId is built, after the providers to its left have
        // already been asked.
        return newInstance((PerformanceService) performanceServiceProvider.get(), (CommissionDtoToDoubleMapper) cdtoToDoubleMapperProvider.get(), (CustomersDtoToDomainMapper) ndtoToDomainMapperProvider.get(), (MapToDataConverter) mapToDataConverterProvider.get(), (PageViewsDtoToDomainMapper) xdtoToDomainMapperProvider.get(), (ConversionDtoToDoubleMapper) kdtoToDoubleMapperProvider.get(), (CancellationDtoToDoubleMapper) gdtoToDoubleMapperProvider.get(), (DtoIntToDomainMapper) dtoIntToDomainMapperProvider.get(), (ClicksEarningDtoToDoubleMapper) jdtoToDoubleMapperProvider.get(), (PayoutsDtoToDoubleMapper) pdtoToDoubleMapperProvider.get(), (DataResponseMapper) dataResponseMapperProvider.get(), (DataResponseMapper) dataResponseMapperProvider2.get(), (DataResponseMapper) dataResponseMapperProvider3.get(), (DataResponseMapper) dataResponseMapperProvider4.get(), (DataResponseMapper) dataResponseMapperProvider5.get(), (DataResponseMapper) dataResponseMapperProvider6.get(), (DataResponseMapper) dataResponseMapperProvider7.get(), (DataResponseMapper) dataResponseMapperProvider8.get(), (DataResponseMapper) dataResponseMapperProvider9.get(), (DataResponseMapper) dataResponseMapperProvider10.get(), (ResponseMapper) responseMapperProvider.get());
    }
}
