package app.presenter;

import app.di3.DispatcherProvider;
import pd.a_2;
import wc.e;

/**
 * Builds a new DaysViewModel from a DispatcherProvider each time get is called.
 */
public final class DaysPresenterProviderFactory implements e<DaysViewModel> {
    private final a_2<DispatcherProvider> provider;

    public DaysPresenterProviderFactory(a_2<DispatcherProvider> provider) {
        this.provider = provider;
    }

    public static DaysPresenterProviderFactory create(a_2<DispatcherProvider> provider) {
        return new DaysPresenterProviderFactory(provider);
    }

    /**
     * Each call creates a new instance; nothing is cached or shared between callers.
     */
    public static DaysViewModel provide(DispatcherProvider dispatcherProvider) {
        return new DaysViewModel(dispatcherProvider);
    }

    @Override
    public DaysViewModel get() {
        // The dispatcher provider is resolved again on every get, not once at construction.
        return provide(provider.get());
    }
}
