/*
 * Exposes one MapperFactory method to Dagger, through get() on an instance built by create or
 * through the static provideModel.
 */
package app.mapper;

/**
 * Supplies a Mapper built by the factory's createModelToEntityMapper.
 */
public final class ModelProviderA implements dagger.internal.Factory<Mapper> {

    private final MapperFactory component;

    public ModelProviderA(MapperFactory component) {
        this.component = component;
    }

    public static ModelProviderA create(MapperFactory component) {
        return new ModelProviderA(component);
    }

    /**
     * Asks the component anew on each call, caching nothing; a null result raises
     * NullPointerException.
     */
    public static Mapper provideModel(MapperFactory component) {
        return dagger.internal.Preconditions.checkNotNullFromProvides(component.createModelToEntityMapper());
    }

    @Override
    public Mapper get() {
        return provideModel(component);
    }

}
