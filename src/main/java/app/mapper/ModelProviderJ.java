/*
 * Exposes one MapperFactory method to Dagger, through get() on an instance built by create or
 * through the static provideModel.
 */
package app.mapper;

/**
 * Supplies a Mapper built by the factory's createReportToDtoMapper.
 */
public final class ModelProviderJ implements dagger.internal.Factory<Mapper> {

    private final MapperFactory component;

    public ModelProviderJ(MapperFactory component) {
        this.component = component;
    }

    public static ModelProviderJ create(MapperFactory component) {
        return new ModelProviderJ(component);
    }

    /**
     * Asks the component anew on each call, caching nothing; a null result raises
     * NullPointerException.
     */
    public static Mapper provideModel(MapperFactory component) {
        return dagger.internal.Preconditions.checkNotNullFromProvides(component.createReportToDtoMapper());
    }

    @Override
    public Mapper get() {
        return provideModel(component);
    }

}
