/*
 * Exposes one MapperFactory method as a DayPairToDtoMapper, reached through get() on an instance
 * from create or through the static provideRepository.
 */
package app.mapper;

import data.mapper.DayPairToDtoMapper;

/**
 * Supplies a DayPairToDtoMapper built by createDomainToValueDtoMapper, which differs from the one
 * RepositoryProviderA uses.
 */
public final class RepositoryProviderB implements dagger.internal.Factory<DayPairToDtoMapper> {

    private final MapperFactory component;

    public RepositoryProviderB(MapperFactory component) {
        this.component = component;
    }

    public static RepositoryProviderB create(MapperFactory component) {
        return new RepositoryProviderB(component);
    }

    /**
     * Asks the component anew on every call, so nothing is cached here; a null result raises
     * NullPointerException.
     */
    public static DayPairToDtoMapper provideRepository(MapperFactory component) {
        return dagger.internal.Preconditions.checkNotNullFromProvides(component.createDomainToValueDtoMapper());
    }

    @Override
    public DayPairToDtoMapper get() {
        return provideRepository(component);
    }

}
