/*
 * Dagger factory for PerformanceFetchUseCase: get() casts the single provider's value to
 * OrderRepository and passes it to create(), which builds a fresh use case each time.
 */
package app.performance.usecase;

import app.data.OrderRepository;
import javax.inject.Provider;
import dagger.internal.Factory;

public final class ProviderFactory implements Factory {

    private final Provider provider;

    public ProviderFactory(Provider provider) {
        this.provider = provider;
    }

    public static ProviderFactory of(Provider provider) {
        return new ProviderFactory(provider);
    }

    /**
     * Usable without a provider when the repository is already available.
     */
    public static PerformanceFetchUseCase create(OrderRepository repository) {
        return new PerformanceFetchUseCase(repository);
    }

    @Override
    public PerformanceFetchUseCase get() {
        return create((OrderRepository) provider.get());
    }
}
