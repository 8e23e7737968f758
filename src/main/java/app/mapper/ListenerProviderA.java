/*
 * Lets Dagger get this Converter from get() on an instance made by create, or from the static
 * provideListener, with no caching in between.
 */
package app.mapper;

/**
 * Supplies a Converter built by the factory's createPayloadMapper.
 */
public final class ListenerProviderA implements dagger.internal.Factory<Converter> {

    private final MapperFactory component;

    public ListenerProviderA(MapperFactory component) {
        this.component = component;
    }

    public static ListenerProviderA create(MapperFactory component) {
        return new ListenerProviderA(component);
    }

    /**
     * Each call invokes the component again; a null result raises NullPointerException.
     */
    public static Converter provideListener(MapperFactory component) {
        return dagger.internal.Preconditions.checkNotNullFromProvides(component.createPayloadMapper());
    }

    @Override
    public Converter get() {
        return provideListener(component);
    }

}
