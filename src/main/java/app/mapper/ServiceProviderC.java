/*
 * Exposes one MapperFactory method as a DayPairFromDtoMapper, reached through get() on an instance
 * from create or through the static provideService.
 */
package app.mapper;

import data.mapper.DayPairFromDtoMapper;

/**
 * Supplies a DayPairFromDtoMapper built by the factory's createDataToMapConverter.
 */
public final class ServiceProviderC implements dagger.internal.Factory<DayPairFromDtoMapper> {

    private final MapperFactory component;

    public ServiceProviderC(MapperFactory component) {
        this.component = component;
    }

    public static ServiceProviderC create(MapperFactory component) {
        return new ServiceProviderC(component);
    }

    /**
     * Asks the component anew on every call, so nothing is cached here; a null result raises
     * NullPointerException.
     */
    public static DayPairFromDtoMapper provideService(MapperFactory component) {
        return dagger.internal.Preconditions.checkNotNullFromProvides(component.createDataToMapConverter());
    }

    @Override
    public DayPairFromDtoMapper get() {
        return provideService(component);
    }

}
