/*
 * Exposes one MapperFactory method to Dagger, through get() on an instance from create or through
 * the static provideModel.
 */
package app.mapper;

/**
 * Supplies a Mapper built by the factory's createErrorMapper.
 */
public final class ModelProviderK implements dagger.internal.Factory<Mapper> {

    private final MapperFactory component;

    public ModelProviderK(MapperFactory component) {
        this.component = component;
    }

    public static ModelProviderK create(MapperFactory component) {
        return new ModelProviderK(component);
    }

    /**
     * Asks the component anew on each call, caching nothing; a null result raises
     * NullPointerException.
     */
    public static Mapper provideModel(MapperFactory component) {
        return dagger.internal.Preconditions.checkNotNullFromProvides(component.createErrorMapper());
    }

    @Override
    public Mapper get() {
        return provideModel(component);
    }

}
