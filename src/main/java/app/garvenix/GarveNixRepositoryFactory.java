/*
 * Dagger Factory that turns ten providers into a GarveNixRepository: a GarveNixService, three
 * mappers from app.mapper2, a PeriodsMapper, four ResponseMapper instances and one
 * DataResponseMapper. Nothing is resolved until get(), which reads every provider, casts each
 * result and passes them to newInstance. The DataResponseMapper sits between the second and third
 * ResponseMapper, so the ResponseMapper slots are not contiguous: they are the sixth, seventh,
 * ninth and tenth constructor arguments.
 */
package app.garvenix;

import app.mapper.DataResponseMapper;
import app.mapper.ResponseMapper;

import app.mapper2.AvgCustomerLifespanChartMapper;
import app.mapper2.DoubleValueSeriesMapper;
import app.mapper2.LifetimeMatrixListMapper;

import app.system.GarveNixService;

import javax.inject.Provider;

import periods.PeriodsMapper;

import dagger.internal.Factory;

/**
 * Builds a GarveNixRepository from ten providers; four of them supply ResponseMapper and
 * are told apart only by position.
 */
public final class GarveNixRepositoryFactory implements Factory {
    private final Provider garveNixServiceProvider;

    /**
     * Cast to LifetimeMatrixListMapper in get(); second argument.
     */
    private final Provider lifetimeMatrixListMapperProvider;

    /**
     * Cast to AvgCustomerLifespanChartMapper in get(); third argument.
     */
    private final Provider avgCustomerLifespanChartMapperProvider;

    /**
     * Cast to DoubleValueSeriesMapper in get(); fourth argument.
     */
    private final Provider doubleValueSeriesMapperProvider;

    /**
     * Cast to PeriodsMapper in get(); fifth argument.
     */
    private final Provider periodsMapperProvider;

    /**
     * First ResponseMapper provider, the sixth argument; responseMapperProvider2 follows as the
     * seventh.
     */
    private final Provider responseMapperProvider;

    private final Provider responseMapperProvider2;

    /**
     * The only DataResponseMapper, the eighth argument. Moving it would shift
     * responseMapperProvider3 and responseMapperProvider4 out of their ninth and tenth slots.
     */
    private final Provider dataResponseMapperProvider;

    /**
     * Third ResponseMapper, the ninth argument. The ResponseMapper field numbering skips over the
     * DataResponseMapper between them.
     */
    private final Provider responseMapperProvider3;

    private final Provider responseMapperProvider4;

    /**
     * Only stores the ten providers and fetches nothing, so creating this factory cannot fail on a
     * bad binding; that surfaces on get() instead.
     */
    public GarveNixRepositoryFactory(Provider garveNixServiceProvider,
        Provider lifetimeMatrixListMapperProvider,
        Provider avgCustomerLifespanChartMapperProvider,
        Provider doubleValueSeriesMapperProvider,
        Provider periodsMapperProvider,
        Provider responseMapperProvider,
        Provider responseMapperProvider2,
        Provider dataResponseMapperProvider,
        Provider responseMapperProvider3,
        Provider responseMapperProvider4) {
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
     * Takes the same ten providers in the same order as the constructor, and passes them on
     * unchanged.
     */
    public static GarveNixRepositoryFactory create(
        Provider garveNixServiceProvider,
        Provider lifetimeMatrixListMapperProvider,
        Provider avgCustomerLifespanChartMapperProvider,
        Provider doubleValueSeriesMapperProvider,
        Provider periodsMapperProvider,
        Provider responseMapperProvider,
        Provider responseMapperProvider2,
        Provider dataResponseMapperProvider,
        Provider responseMapperProvider3,
        Provider responseMapperProvider4
    ) {
        return new GarveNixRepositoryFactory(garveNixServiceProvider, lifetimeMatrixListMapperProvider, avgCustomerLifespanChartMapperProvider, doubleValueSeriesMapperProvider, periodsMapperProvider, responseMapperProvider, responseMapperProvider2, dataResponseMapperProvider, responseMapperProvider3, responseMapperProvider4);
    }

    /**
     * Swapping any two ResponseMapper arguments still compiles, since they share a type, but gives
     * GarveNixRepository mismatched mappers.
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
        // Reads the providers left to right, once each per call, and returns a new
        // GarveNixRepository. A mistyped binding throws ClassCastException at its cast.
        return newInstance((GarveNixService) garveNixServiceProvider.get(), (LifetimeMatrixListMapper) lifetimeMatrixListMapperProvider.get(), (AvgCustomerLifespanChartMapper) avgCustomerLifespanChartMapperProvider.get(), (DoubleValueSeriesMapper) doubleValueSeriesMapperProvider.get(), (PeriodsMapper) periodsMapperProvider.get(), (ResponseMapper) responseMapperProvider.get(), (ResponseMapper) responseMapperProvider2.get(), (DataResponseMapper) dataResponseMapperProvider.get(), (ResponseMapper) responseMapperProvider3.get(), (ResponseMapper) responseMapperProvider4.get());
    }
}
