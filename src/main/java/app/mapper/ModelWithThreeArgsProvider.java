package app.mapper;

import app.mapper3.GdtoToDoubleMapper;
import app.mapper3.KdtoToDoubleMapper;
import app.mapper3.XdtoToDomainMapper;

/**
 * Builds a Mapper from the factory and three dependent mappers, each taken from its own provider.
 */
public final class ModelWithThreeArgsProvider implements dagger.internal.Factory<Mapper> {

    private final MapperFactory component;

    private final javax.inject.Provider<GdtoToDoubleMapper> firstProvider;

    private final javax.inject.Provider<KdtoToDoubleMapper> secondProvider;

    private final javax.inject.Provider<XdtoToDomainMapper> thirdProvider;

    /**
     * The providers are stored, not resolved, so the dependencies are fetched only when get()
     * runs.
     */
    public ModelWithThreeArgsProvider(MapperFactory component, javax.inject.Provider<GdtoToDoubleMapper> firstProvider, javax.inject.Provider<KdtoToDoubleMapper> secondProvider, javax.inject.Provider<XdtoToDomainMapper> thirdProvider) {
        this.component = component;
        this.firstProvider = firstProvider;
        this.secondProvider = secondProvider;
        this.thirdProvider = thirdProvider;
    }

    public static ModelWithThreeArgsProvider create(MapperFactory component, javax.inject.Provider<GdtoToDoubleMapper> firstProvider, javax.inject.Provider<KdtoToDoubleMapper> secondProvider, javax.inject.Provider<XdtoToDomainMapper> thirdProvider) {
        return new ModelWithThreeArgsProvider(component, firstProvider, secondProvider, thirdProvider);
    }

    /**
     * The argument order must match createDataMapperLowerH0: the Gdto mapper, then the Kdto
     * mapper, then the Xdto mapper.
     */
    public static Mapper provideModel(MapperFactory component, GdtoToDoubleMapper gdtoMapper, KdtoToDoubleMapper kdtoMapper, XdtoToDomainMapper xdtoMapper) {
        return dagger.internal.Preconditions.checkNotNullFromProvides(component.createDataMapperLowerH0(gdtoMapper, kdtoMapper, xdtoMapper));
    }

    @Override
    public Mapper get() {
        // Resolves the three providers from left to right on every call, so a failure in an
        // earlier one stops the later ones.
        return provideModel(component, firstProvider.get(), secondProvider.get(), thirdProvider.get());
    }

}
