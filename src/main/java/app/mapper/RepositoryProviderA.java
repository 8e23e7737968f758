/*
 * Exposes one MapperFactory method as a DayPairToDtoMapper, reached through get() on an instance
 * from create or through the static provideRepository.
 */
package app.mapper;

import data.mapper.DayPairToDtoMapper;

/**
 * Supplies a DayPairToDtoMapper built by the factory's createDoubleValueStringMapper.
 */
public final class RepositoryProviderA implements dagger.internal.Factory<DayPairToDtoMapper> {

    private final MapperFactory component;

    public RepositoryProviderA(MapperFactory component) {
        this.component = component;
    }

    public static RepositoryProviderA create(MapperFactory component) {
        return new RepositoryProviderA(component);
    }

    /**
     * Asks the component anew on every call, so nothing is cached here; a null result raises
     * NullPointerException.
     */
    public static DayPairToDtoMapper provideRepository(MapperFactory component) {
        return dagger.internal.Preconditions.checkNotNullFromProvides(component.createDoubleValueStringMapper());
    }

    @Override
    public DayPairToDtoMapper get() {
        return provideRepository(component);
    }

}
