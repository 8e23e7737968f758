/*
 * Exposes one MapperFactory method as a DayPairFromDtoMapper, reached through get() on an instance
 * from create or through the static provideService.
 */
package app.mapper;

import data.mapper.DayPairFromDtoMapper;

/**
 * Supplies a DayPairFromDtoMapper built by the factory's createAltSingleValueWrapMapper.
 */
public final class ServiceProviderD implements dagger.internal.Factory<DayPairFromDtoMapper> {

    private final MapperFactory component;

    public ServiceProviderD(MapperFactory component) {
        this.component = component;
    }

    public static ServiceProviderD create(MapperFactory component) {
        return new ServiceProviderD(component);
    }

    /**
     * Asks the component anew on every call, so nothing is cached here; a null result raises
     * NullPointerException.
     */
    public static DayPairFromDtoMapper provideService(MapperFactory component) {
        return dagger.internal.Preconditions.checkNotNullFromProvides(component.createAltSingleValueWrapMapper());
    }

    @Override
    public DayPairFromDtoMapper get() {
        return provideService(component);
    }

}
