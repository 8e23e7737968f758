/*
 * Exposes one MapperFactory method as a DayPairToDtoMapper, reached through get() on an instance
 * from create or through the static provideRepository.
 */
package app.mapper;

import data.mapper.DayPairToDtoMapper;

/**
 * Supplies a DayPairToDtoMapper built by the factory's createDoubleToAmountDtoMapper.
 */
public final class RepositoryProviderD implements dagger.internal.Factory<DayPairToDtoMapper> {

    private final MapperFactory component;

    public RepositoryProviderD(MapperFactory component) {
        this.component = component;
    }

    public static RepositoryProviderD create(MapperFactory component) {
        return new RepositoryProviderD(component);
    }

    /**
     * Asks the component anew on every call, so nothing is cached here; a null result raises
     * NullPointerException.
     */
    public static DayPairToDtoMapper provideRepository(MapperFactory component) {
        return dagger.internal.Preconditions.checkNotNullFromProvides(component.createDoubleToAmountDtoMapper());
    }

    @Override
    public DayPairToDtoMapper get() {
        return provideRepository(component);
    }

}
