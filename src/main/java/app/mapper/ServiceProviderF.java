/*
 * Exposes one MapperFactory method as a DayPairFromDtoMapper, reached through get() on an instance
 * from create or through the static provideService.
 */
package app.mapper;

import data.mapper.DayPairFromDtoMapper;

/**
 * Supplies a DayPairFromDtoMapper built by the factory's createProfileMapper.
 */
public final class ServiceProviderF implements dagger.internal.Factory<DayPairFromDtoMapper> {

    private final MapperFactory component;

    public ServiceProviderF(MapperFactory component) {
        this.component = component;
    }

    public static ServiceProviderF create(MapperFactory component) {
        return new ServiceProviderF(component);
    }

    /**
     * Asks the component anew on every call, caching nothing; a null result raises
     * NullPointerException.
     */
    public static DayPairFromDtoMapper provideService(MapperFactory component) {
        return dagger.internal.Preconditions.checkNotNullFromProvides(component.createProfileMapper());
    }

    @Override
    public DayPairFromDtoMapper get() {
        return provideService(component);
    }

}
