package app.mapper;

import data.mapper.DayPairFromDtoMapper;

/**
 * Builds a DayPairFromDtoMapper with createDoubleMapperLowerH, using a StringToDoubleMapper
 * fetched on each request.
 */
public final class ServiceWithArgProviderG implements wc.e<DayPairFromDtoMapper> {

    private final MapperFactory component;

    private final pd.a_2<StringToDoubleMapper> argProvider;

    public ServiceWithArgProviderG(MapperFactory component, pd.a_2<StringToDoubleMapper> argProvider) {
        this.component = component;
        this.argProvider = argProvider;
    }

    public static ServiceWithArgProviderG create(MapperFactory component, pd.a_2<StringToDoubleMapper> argProvider) {
        return new ServiceWithArgProviderG(component, argProvider);
    }

    /**
     * Static so callers can build the mapper without an instance; the factory receives the
     * argument as given.
     */
    public static DayPairFromDtoMapper provideService(MapperFactory component, StringToDoubleMapper arg) {
        return wc.j_2.f(component.createDoubleMapperLowerH(arg));
    }

    @Override
    public DayPairFromDtoMapper get() {
        // The argument provider is asked again on every call, so no argument is reused between
        // calls.
        return provideService(component, argProvider.get());
    }

}
