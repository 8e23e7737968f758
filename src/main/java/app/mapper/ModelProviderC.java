/*
 * Exposes one MapperFactory method to Dagger, through get() on an instance from create or through
 * the static provideModel.
 */
package app.mapper;

/**
 * Supplies a Mapper built by the factory's createStubMapper.
 */
public final class ModelProviderC implements dagger.internal.Factory<Mapper> {

    private final MapperFactory component;

    public ModelProviderC(MapperFactory component) {
        this.component = component;
    }

    public static ModelProviderC create(MapperFactory component) {
        return new ModelProviderC(component);
    }

    /**
     * Asks the component anew on each call, caching nothing; a null result raises
     * NullPointerException.
     */
    public static Mapper provideModel(MapperFactory component) {
        return dagger.internal.Preconditions.checkNotNullFromProvides(component.createStubMapper());
    }

    @Override
    public Mapper get() {
        return provideModel(component);
    }

}
