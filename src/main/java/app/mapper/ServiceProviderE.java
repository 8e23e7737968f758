/*
 * Exposes one MapperFactory method as a DayPairFromDtoMapper, reached through get() on an instance
 * from create or through the static provideService.
 */
package app.mapper;

import data.mapper.DayPairFromDtoMapper;

/**
 * Supplies a DayPairFromDtoMapper built by the factory's createTotalPageViewsDtoToDomainMapper.
 */
public final class ServiceProviderE implements dagger.internal.Factory<DayPairFromDtoMapper> {

    private final MapperFactory component;

    public ServiceProviderE(MapperFactory component) {
        this.component = component;
    }

    public static ServiceProviderE create(MapperFactory component) {
        return new ServiceProviderE(component);
    }

    /**
     * Asks the component anew on every call, so nothing is cached here; a null result raises
     * NullPointerException.
     */
    public static DayPairFromDtoMapper provideService(MapperFactory component) {
        return dagger.internal.Preconditions.checkNotNullFromProvides(component.createTotalPageViewsDtoToDomainMapper());
    }

    @Override
    public DayPairFromDtoMapper get() {
        return provideService(component);
    }

}
