/*
 * Builds a DayPairFromDtoMapper by handing a StringToDoubleMapper to the component's
 * createDoubleValueSeriesMapper, exposed to Dagger through get() or the static provideService.
 */
package app.mapper;

import data.mapper.DayPairFromDtoMapper;

public final class ServiceWithArgProvider implements dagger.internal.Factory<DayPairFromDtoMapper> {

    private final MapperFactory component;

    /**
     * Read on every get(); whether it yields the same StringToDoubleMapper each time depends on
     * its binding.
     */
    private final javax.inject.Provider<StringToDoubleMapper> argProvider;

    public ServiceWithArgProvider(MapperFactory component, javax.inject.Provider<StringToDoubleMapper> argProvider) {
        this.component = component;
        this.argProvider = argProvider;
    }

    public static ServiceWithArgProvider create(MapperFactory component, javax.inject.Provider<StringToDoubleMapper> argProvider) {
        return new ServiceWithArgProvider(component, argProvider);
    }

    /**
     * A null result from the component raises NullPointerException.
     */
    public static DayPairFromDtoMapper provideService(MapperFactory component, StringToDoubleMapper arg) {
        return dagger.internal.Preconditions.checkNotNullFromProvides(component.createDoubleValueSeriesMapper(arg));
    }

    @Override
    public DayPairFromDtoMapper get() {
        return provideService(component, argProvider.get());
    }

}
