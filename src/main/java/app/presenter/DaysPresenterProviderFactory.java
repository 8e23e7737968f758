/*
 * Dagger factory that builds DaysViewModel directly with new, passing it the DispatcherProvider
 * taken from the held provider; no module is involved.
 */
package app.presenter;

import app.dispatch.DispatcherProvider;
import javax.inject.Provider;
import dagger.internal.Factory;

public final class DaysPresenterProviderFactory implements Factory<DaysViewModel> {
    private final Provider<DispatcherProvider> provider;

    public DaysPresenterProviderFactory(Provider<DispatcherProvider> provider) {
        this.provider = provider;
    }

    public static DaysPresenterProviderFactory create(Provider<DispatcherProvider> provider) {
        return new DaysPresenterProviderFactory(provider);
    }

    public static DaysViewModel provide(DispatcherProvider dispatcherProvider) {
        // The object comes from new, so it is never null and gets no Dagger null check; each get()
        // makes a fresh instance.
        return new DaysViewModel(dispatcherProvider);
    }

    @Override
    public DaysViewModel get() {
        return provide(provider.get());
    }
}
