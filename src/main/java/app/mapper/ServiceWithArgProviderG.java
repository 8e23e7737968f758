/*
 * Keeps the component and a provider for the argument; get() reads that provider and hands its
 * value to the static provideService, which Dagger may also call directly.
 */
package app.mapper;

import data.mapper.DayPairFromDtoMapper;

/**
 * Builds a DayPairFromDtoMapper with createSensorDataMapper, using a StringToDoubleMapper
 * fetched on each request.
 */
public final class ServiceWithArgProviderG implements dagger.internal.Factory<DayPairFromDtoMapper> {

    private final MapperFactory component;

    /**
     * Read once per get(), before the component runs; its binding decides whether repeated reads
     * return the same instance.
     */
    private final javax.inject.Provider<StringToDoubleMapper> argProvider;

    public ServiceWithArgProviderG(MapperFactory component, javax.inject.Provider<StringToDoubleMapper> argProvider) {
        this.component = component;
        this.argProvider = argProvider;
    }

    public static ServiceWithArgProviderG create(MapperFactory component, javax.inject.Provider<StringToDoubleMapper> argProvider) {
        return new ServiceWithArgProviderG(component, argProvider);
    }

    /**
     * A null result from the component raises NullPointerException.
     */
    public static DayPairFromDtoMapper provideService(MapperFactory component, StringToDoubleMapper arg) {
        return dagger.internal.Preconditions.checkNotNullFromProvides(component.createSensorDataMapper(arg));
    }

    @Override
    public DayPairFromDtoMapper get() {
        return provideService(component, argProvider.get());
    }

}
