/*
 * Builds a Mapper from three DTO mappers supplied by separate providers, which get() reads and
 * passes positionally to the component's createRatesReportMapper through the static provideModel.
 */
package app.mapper;

import app.mapper3.CancellationDtoToDoubleMapper;
import app.mapper3.ConversionDtoToDoubleMapper;
import app.mapper3.PageViewsDtoToDomainMapper;

public final class ModelWithThreeArgsProvider implements dagger.internal.Factory<Mapper> {

    private final MapperFactory component;

    /**
     * Supplies the first argument of createRatesReportMapper.
     */
    private final javax.inject.Provider<CancellationDtoToDoubleMapper> firstProvider;

    /**
     * Supplies the second argument.
     */
    private final javax.inject.Provider<ConversionDtoToDoubleMapper> secondProvider;

    /**
     * Supplies the third argument.
     */
    private final javax.inject.Provider<PageViewsDtoToDomainMapper> thirdProvider;

    /**
     * Stores the providers without reading them; nothing is fetched until get() runs.
     */
    public ModelWithThreeArgsProvider(MapperFactory component, javax.inject.Provider<CancellationDtoToDoubleMapper> firstProvider, javax.inject.Provider<ConversionDtoToDoubleMapper> secondProvider, javax.inject.Provider<PageViewsDtoToDomainMapper> thirdProvider) {
        this.component = component;
        this.firstProvider = firstProvider;
        this.secondProvider = secondProvider;
        this.thirdProvider = thirdProvider;
    }

    public static ModelWithThreeArgsProvider create(MapperFactory component, javax.inject.Provider<CancellationDtoToDoubleMapper> firstProvider, javax.inject.Provider<ConversionDtoToDoubleMapper> secondProvider, javax.inject.Provider<PageViewsDtoToDomainMapper> thirdProvider) {
        return new ModelWithThreeArgsProvider(component, firstProvider, secondProvider, thirdProvider);
    }

    /**
     * The argument order must match createRatesReportMapper: the Gdto mapper, then the Kdto
     * mapper, then the Xdto mapper.
     */
    public static Mapper provideModel(MapperFactory component, CancellationDtoToDoubleMapper gdtoMapper, ConversionDtoToDoubleMapper kdtoMapper, PageViewsDtoToDomainMapper xdtoMapper) {
        // Throws NullPointerException if createRatesReportMapper returns null; the three incoming
        // mappers are not checked here.
        return dagger.internal.Preconditions.checkNotNullFromProvides(component.createRatesReportMapper(gdtoMapper, kdtoMapper, xdtoMapper));
    }

    @Override
    public Mapper get() {
        // Java evaluates the three get() calls left to right, so the providers are read first,
        // second, third before the component is called once with all three values.
        return provideModel(component, firstProvider.get(), secondProvider.get(), thirdProvider.get());
    }

}
