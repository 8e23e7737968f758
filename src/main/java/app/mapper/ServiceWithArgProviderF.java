/*
 * Keeps the component and a provider for the argument; get() reads that provider and hands its
 * value to the static provideService, which Dagger may also call directly.
 */
package app.mapper;

import data.mapper.DayPairFromDtoMapper;

/**
 * Builds a DayPairFromDtoMapper with createStringMapToDoubleMapper, using a StringToDoubleMapper fetched on
 * each request.
 */
public final class ServiceWithArgProviderF implements dagger.internal.Factory<DayPairFromDtoMapper> {

    private final MapperFactory component;

    /**
     * Read once per get(), before the component runs; its binding decides whether repeated reads
     * return the same instance.
     */
    private final javax.inject.Provider<StringToDoubleMapper> argProvider;

    public ServiceWithArgProviderF(MapperFactory component, javax.inject.Provider<StringToDoubleMapper> argProvider) {
        this.component = component;
        this.argProvider = argProvider;
    }

    public static ServiceWithArgProviderF create(MapperFactory component, javax.inject.Provider<StringToDoubleMapper> argProvider) {
        return new ServiceWithArgProviderF(component, argProvider);
    }

    /**
     * A null result from the component raises NullPointerException.
     */
    public static DayPairFromDtoMapper provideService(MapperFactory component, StringToDoubleMapper arg) {
        return dagger.internal.Preconditions.checkNotNullFromProvides(component.createStringMapToDoubleMapper(arg));
    }

    @Override
    public DayPairFromDtoMapper get() {
        return provideService(component, argProvider.get());
    }

}
