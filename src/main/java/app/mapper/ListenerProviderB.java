package app.mapper;

/**
 * Supplies a Converter built by the factory's createPayoutRecordMapper, which differs from the one
 * ListenerProviderA uses.
 */
public final class ListenerProviderB implements dagger.internal.Factory<Converter> {

    private final MapperFactory component;

    public ListenerProviderB(MapperFactory component) {
        this.component = component;
    }

    public static ListenerProviderB create(MapperFactory component) {
        return new ListenerProviderB(component);
    }

    /**
     * Static counterpart of get(); all creation is left to the factory.
     */
    public static Converter provideListener(MapperFactory component) {
        return dagger.internal.Preconditions.checkNotNullFromProvides(component.createPayoutRecordMapper());
    }

    @Override
    public Converter get() {
        // Runs the factory on every call, with no local caching.
        return provideListener(component);
    }

}
