package app.mapper;

import data.mapper.DayPairFromDtoMapper;

/**
 * Supplies a DayPairFromDtoMapper built by the factory's createDataMapperLowerC.
 */
public final class ServiceProviderC implements wc.e<DayPairFromDtoMapper> {

    private final MapperFactory component;

    public ServiceProviderC(MapperFactory component) {
        this.component = component;
    }

    public static ServiceProviderC create(MapperFactory component) {
        return new ServiceProviderC(component);
    }

    /**
     * Static counterpart of get(); all creation is left to the factory.
     */
    public static DayPairFromDtoMapper provideService(MapperFactory component) {
        return wc.j_2.f(component.createDataMapperLowerC());
    }

    @Override
    public DayPairFromDtoMapper get() {
        // Runs the factory on every call; this class keeps no instance of its own.
        return provideService(component);
    }

}
