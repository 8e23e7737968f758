package app.mapper;

/**
 * Supplies a Mapper built by the factory's createDataMapperD.
 */
public final class ModelProviderF implements wc.e<Mapper> {

    private final MapperFactory component;

    public ModelProviderF(MapperFactory component) {
        this.component = component;
    }

    public static ModelProviderF create(MapperFactory component) {
        return new ModelProviderF(component);
    }

    /**
     * Static counterpart of get(); all creation is left to the factory.
     */
    public static Mapper provideModel(MapperFactory component) {
        return wc.j_2.f(component.createDataMapperD());
    }

    @Override
    public Mapper get() {
        // Runs the factory on every call, with no local caching.
        return provideModel(component);
    }

}
