/*
 * Exposes one MapperFactory method as a DayPairFromDtoMapper, reached through get() on an instance
 * from create or through the static provideService.
 */
package app.mapper;

import data.mapper.DayPairFromDtoMapper;

/**
 * Supplies a DayPairFromDtoMapper built by the factory's createMapToDataConverter.
 */
public final class ServiceProviderB implements dagger.internal.Factory<DayPairFromDtoMapper> {

    private final MapperFactory component;

    public ServiceProviderB(MapperFactory component) {
        this.component = component;
    }

    public static ServiceProviderB create(MapperFactory component) {
        return new ServiceProviderB(component);
    }

    /**
     * Asks the component anew on every call, so nothing is cached here; a null result raises
     * NullPointerException.
     */
    public static DayPairFromDtoMapper provideService(MapperFactory component) {
        return dagger.internal.Preconditions.checkNotNullFromProvides(component.createMapToDataConverter());
    }

    @Override
    public DayPairFromDtoMapper get() {
        return provideService(component);
    }

}
