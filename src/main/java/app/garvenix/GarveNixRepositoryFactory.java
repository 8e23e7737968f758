package app.garvenix;

import app.mapper.DataResponseMapper;
import app.mapper.ResponseMapper;

import app.mapper2.AvgCustomerLifespanChartMapper;
import app.mapper2.DoubleValueSeriesMapper;
import app.mapper2.LifetimeMatrixListMapper;

import app.system.GarveNixService;

import pd.a_2;

import periods.PeriodsMapper;

import wc.e;

/**
 * Builds a GarveNixRepository from ten providers; four of them supply ResponseMapper and
 * are told apart only by position.
 */
public final class GarveNixRepositoryFactory implements e {
    private final a_2 garveNixServiceProvider;

    private final a_2 lifetimeMatrixListMapperProvider;

    private final a_2 avgCustomerLifespanChartMapperProvider;

    private final a_2 doubleValueSeriesMapperProvider;

    private final a_2 periodsMapperProvider;

    /**
     * responseMapperProvider through responseMapperProvider4 share one type, so the compiler
     * cannot catch a swap between them.
     */
    private final a_2 responseMapperProvider;

    private final a_2 responseMapperProvider2;

    private final a_2 dataResponseMapperProvider;

    private final a_2 responseMapperProvider3;

    private final a_2 responseMapperProvider4;

    /**
     * Parameter order must stay aligned with create, newInstance and the repository constructor.
     */
    public GarveNixRepositoryFactory(a_2 garveNixServiceProvider,
        a_2 lifetimeMatrixListMapperProvider,
        a_2 avgCustomerLifespanChartMapperProvider,
        a_2 doubleValueSeriesMapperProvider,
        a_2 periodsMapperProvider,
        a_2 responseMapperProvider,
        a_2 responseMapperProvider2,
        a_2 dataResponseMapperProvider,
        a_2 responseMapperProvider3,
        a_2 responseMapperProvider4) {
        this.garveNixServiceProvider = garveNixServiceProvider;
        this.lifetimeMatrixListMapperProvider = lifetimeMatrixListMapperProvider;
        this.avgCustomerLifespanChartMapperProvider = avgCustomerLifespanChartMapperProvider;
        this.doubleValueSeriesMapperProvider = doubleValueSeriesMapperProvider;
        this.periodsMapperProvider = periodsMapperProvider;
        this.responseMapperProvider = responseMapperProvider;
        this.responseMapperProvider2 = responseMapperProvider2;
        this.dataResponseMapperProvider = dataResponseMapperProvider;
        this.responseMapperProvider3 = responseMapperProvider3;
        this.responseMapperProvider4 = responseMapperProvider4;
    }

    /**
     * Same as the constructor, kept as a static entry point; its order is the contract callers
     * rely on.
     */
    public static GarveNixRepositoryFactory create(
        a_2 garveNixServiceProvider,
        a_2 lifetimeMatrixListMapperProvider,
        a_2 avgCustomerLifespanChartMapperProvider,
        a_2 doubleValueSeriesMapperProvider,
        a_2 periodsMapperProvider,
        a_2 responseMapperProvider,
        a_2 responseMapperProvider2,
        a_2 dataResponseMapperProvider,
        a_2 responseMapperProvider3,
        a_2 responseMapperProvider4
    ) {
        return new GarveNixRepositoryFactory(garveNixServiceProvider, lifetimeMatrixListMapperProvider, avgCustomerLifespanChartMapperProvider, doubleValueSeriesMapperProvider, periodsMapperProvider, responseMapperProvider, responseMapperProvider2, dataResponseMapperProvider, responseMapperProvider3, responseMapperProvider4);
    }

    /**
     * Builds the repository straight from ready instances; the four ResponseMapper arguments keep
     * their positional meaning.
     */
    public static GarveNixRepository newInstance(
        GarveNixService garveNixService,
        LifetimeMatrixListMapper lifetimeMatrixListMapper,
        AvgCustomerLifespanChartMapper avgCustomerLifespanChartMapper,
        DoubleValueSeriesMapper doubleValueSeriesMapper,
        PeriodsMapper periodsMapper,
        ResponseMapper responseMapper,
        ResponseMapper responseMapper2,
        DataResponseMapper dataResponseMapper,
        ResponseMapper responseMapper3,
        ResponseMapper responseMapper4
    ) {
        return new GarveNixRepository(garveNixService, lifetimeMatrixListMapper, avgCustomerLifespanChartMapper, doubleValueSeriesMapper, periodsMapper, responseMapper, responseMapper2, dataResponseMapper, responseMapper3, responseMapper4);
    }

    @Override
    public GarveNixRepository get() {
        // Each provider is called once per get, in field order; the same-typed mappers must line
        // up one to one with newInstance parameters.
        return newInstance((GarveNixService) garveNixServiceProvider.get(), (LifetimeMatrixListMapper) lifetimeMatrixListMapperProvider.get(), (AvgCustomerLifespanChartMapper) avgCustomerLifespanChartMapperProvider.get(), (DoubleValueSeriesMapper) doubleValueSeriesMapperProvider.get(), (PeriodsMapper) periodsMapperProvider.get(), (ResponseMapper) responseMapperProvider.get(), (ResponseMapper) responseMapperProvider2.get(), (DataResponseMapper) dataResponseMapperProvider.get(), (ResponseMapper) responseMapperProvider3.get(), (ResponseMapper) responseMapperProvider4.get());
    }
}
