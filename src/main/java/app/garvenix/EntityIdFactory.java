package app.garvenix;

import app.converters.MapToDataConverter;

import app.mapper.DataResponseMapper;
import app.mapper.ResponseMapper;

import app.mapper3.CdtoToDoubleMapper;
import app.mapper3.DtoIntToDomainMapper;
import app.mapper3.GdtoToDoubleMapper;
import app.mapper3.JdtoToDoubleMapper;
import app.mapper3.KdtoToDoubleMapper;
import app.mapper3.NdtoToDomainMapper;
import app.mapper3.PdtoToDoubleMapper;
import app.mapper3.XdtoToDomainMapper;

import app.system.PerformanceService;

import pd.a_2;

import wc.e;

/**
 * Builds an EntityId from twenty-one providers: the service, nine typed mappers, ten
 * DataResponseMapper providers and one ResponseMapper.
 */
public final class EntityIdFactory implements e {
    private final a_2 performanceServiceProvider;

    private final a_2 cdtoToDoubleMapperProvider;

    private final a_2 ndtoToDomainMapperProvider;

    private final a_2 mapToDataConverterProvider;

    private final a_2 xdtoToDomainMapperProvider;

    private final a_2 kdtoToDoubleMapperProvider;

    private final a_2 gdtoToDoubleMapperProvider;

    private final a_2 dtoIntToDomainMapperProvider;

    private final a_2 jdtoToDoubleMapperProvider;

    private final a_2 pdtoToDoubleMapperProvider;

    /**
     * dataResponseMapperProvider through dataResponseMapperProvider10 share a type, so only their
     * position tells which EntityId slot each fills.
     */
    private final a_2 dataResponseMapperProvider;

    private final a_2 dataResponseMapperProvider2;

    private final a_2 dataResponseMapperProvider3;

    private final a_2 dataResponseMapperProvider4;

    private final a_2 dataResponseMapperProvider5;

    private final a_2 dataResponseMapperProvider6;

    private final a_2 dataResponseMapperProvider7;

    private final a_2 dataResponseMapperProvider8;

    private final a_2 dataResponseMapperProvider9;

    private final a_2 dataResponseMapperProvider10;

    private final a_2 responseMapperProvider;

    /**
     * This parameter list must stay in the same order as create, newInstance and the EntityId
     * constructor; a swap among the ten same-typed mappers still compiles.
     */
    public EntityIdFactory(a_2 performanceServiceProvider,
        a_2 cdtoToDoubleMapperProvider,
        a_2 ndtoToDomainMapperProvider,
        a_2 mapToDataConverterProvider,
        a_2 xdtoToDomainMapperProvider,
        a_2 kdtoToDoubleMapperProvider,
        a_2 gdtoToDoubleMapperProvider,
        a_2 dtoIntToDomainMapperProvider,
        a_2 jdtoToDoubleMapperProvider,
        a_2 pdtoToDoubleMapperProvider,
        a_2 dataResponseMapperProvider,
        a_2 dataResponseMapperProvider2,
        a_2 dataResponseMapperProvider3,
        a_2 dataResponseMapperProvider4,
        a_2 dataResponseMapperProvider5,
        a_2 dataResponseMapperProvider6,
        a_2 dataResponseMapperProvider7,
        a_2 dataResponseMapperProvider8,
        a_2 dataResponseMapperProvider9,
        a_2 dataResponseMapperProvider10,
        a_2 responseMapperProvider) {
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
     * Same as the constructor, kept as a static entry point; callers pass all twenty-one providers
     * positionally.
     */
    public static EntityIdFactory create(a_2 performanceServiceProvider,
        a_2 cdtoToDoubleMapperProvider,
        a_2 ndtoToDomainMapperProvider,
        a_2 mapToDataConverterProvider,
        a_2 xdtoToDomainMapperProvider,
        a_2 kdtoToDoubleMapperProvider,
        a_2 gdtoToDoubleMapperProvider,
        a_2 dtoIntToDomainMapperProvider,
        a_2 jdtoToDoubleMapperProvider,
        a_2 pdtoToDoubleMapperProvider,
        a_2 dataResponseMapperProvider,
        a_2 dataResponseMapperProvider2,
        a_2 dataResponseMapperProvider3,
        a_2 dataResponseMapperProvider4,
        a_2 dataResponseMapperProvider5,
        a_2 dataResponseMapperProvider6,
        a_2 dataResponseMapperProvider7,
        a_2 dataResponseMapperProvider8,
        a_2 dataResponseMapperProvider9,
        a_2 dataResponseMapperProvider10,
        a_2 responseMapperProvider) {
        return new EntityIdFactory(performanceServiceProvider, cdtoToDoubleMapperProvider, ndtoToDomainMapperProvider, mapToDataConverterProvider, xdtoToDomainMapperProvider, kdtoToDoubleMapperProvider, gdtoToDoubleMapperProvider, dtoIntToDomainMapperProvider, jdtoToDoubleMapperProvider, pdtoToDoubleMapperProvider, dataResponseMapperProvider, dataResponseMapperProvider2, dataResponseMapperProvider3, dataResponseMapperProvider4, dataResponseMapperProvider5, dataResponseMapperProvider6, dataResponseMapperProvider7, dataResponseMapperProvider8, dataResponseMapperProvider9, dataResponseMapperProvider10, responseMapperProvider);
    }

    /**
     * Builds the EntityId straight from ready instances; the nine typed mappers catch type mix-ups
     * at compile time, the ten DataResponseMapper arguments do not.
     */
    public static EntityId newInstance(PerformanceService performanceService,
        CdtoToDoubleMapper cdtoToDoubleMapper, NdtoToDomainMapper ndtoToDomainMapper,
        MapToDataConverter mapToDataConverter, XdtoToDomainMapper xdtoToDomainMapper,
        KdtoToDoubleMapper kdtoToDoubleMapper, GdtoToDoubleMapper gdtoToDoubleMapper,
        DtoIntToDomainMapper dtoIntToDomainMapper, JdtoToDoubleMapper jdtoToDoubleMapper,
        PdtoToDoubleMapper pdtoToDoubleMapper,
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
        // Calls all twenty-one providers once per get, in field order; each cast fails at runtime
        // if its provider is wired to another type, and a misordered DataResponseMapper goes
        // through unnoticed.
        return newInstance((PerformanceService) performanceServiceProvider.get(), (CdtoToDoubleMapper) cdtoToDoubleMapperProvider.get(), (NdtoToDomainMapper) ndtoToDomainMapperProvider.get(), (MapToDataConverter) mapToDataConverterProvider.get(), (XdtoToDomainMapper) xdtoToDomainMapperProvider.get(), (KdtoToDoubleMapper) kdtoToDoubleMapperProvider.get(), (GdtoToDoubleMapper) gdtoToDoubleMapperProvider.get(), (DtoIntToDomainMapper) dtoIntToDomainMapperProvider.get(), (JdtoToDoubleMapper) jdtoToDoubleMapperProvider.get(), (PdtoToDoubleMapper) pdtoToDoubleMapperProvider.get(), (DataResponseMapper) dataResponseMapperProvider.get(), (DataResponseMapper) dataResponseMapperProvider2.get(), (DataResponseMapper) dataResponseMapperProvider3.get(), (DataResponseMapper) dataResponseMapperProvider4.get(), (DataResponseMapper) dataResponseMapperProvider5.get(), (DataResponseMapper) dataResponseMapperProvider6.get(), (DataResponseMapper) dataResponseMapperProvider7.get(), (DataResponseMapper) dataResponseMapperProvider8.get(), (DataResponseMapper) dataResponseMapperProvider9.get(), (DataResponseMapper) dataResponseMapperProvider10.get(), (ResponseMapper) responseMapperProvider.get());
    }
}
