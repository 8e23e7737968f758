/*
 * Dagger Factory that assembles a SalesMetricsRepository from a SalesService, a SensorDataMapper,
 * a ProfileMapper, a ResponseToModelConverter, a PeriodsMapper and three DataResponseMapper
 * instances. Each dependency waits behind its own provider until get() resolves all eight and
 * passes them to newInstance. The three DataResponseMapper providers differ only by position, so
 * their order must stay the same through the constructor, create, newInstance and get.
 */
package app.garvenix;

import app.converters.ResponseToModelConverter;

import app.mapper.DataResponseMapper;

import app.mapper4.ProfileMapper;
import app.mapper4.SensorDataMapper;

import app.system.SalesService;

import javax.inject.Provider;

import periods.PeriodsMapper;

import dagger.internal.Factory;

public final class SalesMetricsRepositoryFactory implements Factory {
    private final Provider salesServiceProvider;

    /**
     * Cast to SensorDataMapper in get(); the second argument, followed by the ProfileMapper as the
     * third.
     */
    private final Provider sensorDataMapperProvider;

    private final Provider profileMapperProvider;

    private final Provider responseToModelConverterProvider;

    private final Provider periodsMapperProvider;

    /**
     * First of three DataResponseMapper providers. With the 2 and 3 variants, it fills the sixth
     * to eighth arguments.
     */
    private final Provider dataResponseMapperProvider;

    private final Provider dataResponseMapperProvider2;

    private final Provider dataResponseMapperProvider3;

    /**
     * Stores the eight providers; none is called until get().
     */
    public SalesMetricsRepositoryFactory(Provider salesServiceProvider,
        Provider sensorDataMapperProvider,
        Provider profileMapperProvider,
        Provider responseToModelConverterProvider,
        Provider periodsMapperProvider,
        Provider dataResponseMapperProvider,
        Provider dataResponseMapperProvider2,
        Provider dataResponseMapperProvider3) {
        this.salesServiceProvider = salesServiceProvider;
        this.sensorDataMapperProvider = sensorDataMapperProvider;
        this.profileMapperProvider = profileMapperProvider;
        this.responseToModelConverterProvider = responseToModelConverterProvider;
        this.periodsMapperProvider = periodsMapperProvider;
        this.dataResponseMapperProvider = dataResponseMapperProvider;
        this.dataResponseMapperProvider2 = dataResponseMapperProvider2;
        this.dataResponseMapperProvider3 = dataResponseMapperProvider3;
    }

    /**
     * Takes the same eight providers in the same order as the constructor.
     */
    public static SalesMetricsRepositoryFactory create(Provider salesServiceProvider,
        Provider sensorDataMapperProvider,
        Provider profileMapperProvider,
        Provider responseToModelConverterProvider,
        Provider periodsMapperProvider,
        Provider dataResponseMapperProvider,
        Provider dataResponseMapperProvider2,
        Provider dataResponseMapperProvider3) {
        return new SalesMetricsRepositoryFactory(salesServiceProvider, sensorDataMapperProvider, profileMapperProvider, responseToModelConverterProvider, periodsMapperProvider, dataResponseMapperProvider, dataResponseMapperProvider2, dataResponseMapperProvider3);
    }

    /**
     * Builder for callers that already hold the resolved dependencies; get() goes through it too.
     * Reordering the DataResponseMapper arguments compiles but assigns them to the wrong slots.
     */
    public static SalesMetricsRepository newInstance(SalesService salesService,
        SensorDataMapper sensorDataMapper, ProfileMapper profileMapper,
        ResponseToModelConverter responseToModelConverter,
        PeriodsMapper periodsMapper,
        DataResponseMapper dataResponseMapper,
        DataResponseMapper dataResponseMapper2,
        DataResponseMapper dataResponseMapper3) {
        return new SalesMetricsRepository(salesService, sensorDataMapper, profileMapper, responseToModelConverter, periodsMapper, dataResponseMapper, dataResponseMapper2, dataResponseMapper3);
    }

    @Override
    public SalesMetricsRepository get() {
        // Makes one lookup per provider per call, left to right, then builds a new
        // SalesMetricsRepository. A mistyped binding throws ClassCastException at its cast.
        return newInstance((SalesService) salesServiceProvider.get(), (SensorDataMapper) sensorDataMapperProvider.get(), (ProfileMapper) profileMapperProvider.get(), (ResponseToModelConverter) responseToModelConverterProvider.get(), (PeriodsMapper) periodsMapperProvider.get(), (DataResponseMapper) dataResponseMapperProvider.get(), (DataResponseMapper) dataResponseMapperProvider2.get(), (DataResponseMapper) dataResponseMapperProvider3.get());
    }
}
