/*
 * Exposes one MapperFactory method to Dagger, through get() on an instance built by create or
 * through the static provideModel.
 */
package app.mapper;

/**
 * Supplies a Mapper built by the factory's createCustomerDataMapper.
 */
public final class ModelProviderD implements dagger.internal.Factory<Mapper> {

    private final MapperFactory component;

    public ModelProviderD(MapperFactory component) {
        this.component = component;
    }

    public static ModelProviderD create(MapperFactory component) {
        return new ModelProviderD(component);
    }

    /**
     * Asks the component anew on each call, caching nothing; a null result raises
     * NullPointerException.
     */
    public static Mapper provideModel(MapperFactory component) {
        return dagger.internal.Preconditions.checkNotNullFromProvides(component.createCustomerDataMapper());
    }

    @Override
    public Mapper get() {
        return provideModel(component);
    }

}
