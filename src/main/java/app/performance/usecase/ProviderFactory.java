package app.performance.usecase;

import app.data.OrderRepository;
import inject.DependencyProvider;
import di.Factory;

public final class ProviderFactory implements Factory {

    private final DependencyProvider provider;

    public ProviderFactory(DependencyProvider provider) {
        this.provider = provider;
    }

    public static ProviderFactory of(DependencyProvider provider) {
        return new ProviderFactory(provider);
    }

    public static PerformanceFetchUseCase create(OrderRepository repository) {
        return new PerformanceFetchUseCase(repository);
    }

    @Override
    public PerformanceFetchUseCase get() {
        // Each call resolves the repository and returns a new PerformanceFetchUseCase; a provider
        // of another type fails here with ClassCastException.
        return create((OrderRepository) provider.get());
    }
}
