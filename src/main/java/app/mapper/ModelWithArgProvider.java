/*
 * Builds a Mapper by passing a LifetimeMatrixMapper from a provider into the component's
 * createMappedMapper; Dagger can use get() or the static provideModel.
 */
package app.mapper;

import app.mapper2.LifetimeMatrixMapper;

public final class ModelWithArgProvider implements dagger.internal.Factory<Mapper> {

    private final MapperFactory component;

    /**
     * Read on each get(); its binding decides whether the same LifetimeMatrixMapper comes back
     * every time.
     */
    private final javax.inject.Provider<LifetimeMatrixMapper> argProvider;

    public ModelWithArgProvider(MapperFactory component, javax.inject.Provider<LifetimeMatrixMapper> argProvider) {
        this.component = component;
        this.argProvider = argProvider;
    }

    public static ModelWithArgProvider create(MapperFactory component, javax.inject.Provider<LifetimeMatrixMapper> argProvider) {
        return new ModelWithArgProvider(component, argProvider);
    }

    /**
     * Throws NullPointerException if the component returns null.
     */
    public static Mapper provideModel(MapperFactory component, LifetimeMatrixMapper mapper) {
        return dagger.internal.Preconditions.checkNotNullFromProvides(component.createMappedMapper(mapper));
    }

    @Override
    public Mapper get() {
        return provideModel(component, argProvider.get());
    }

}
