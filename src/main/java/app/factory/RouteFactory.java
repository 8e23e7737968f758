/*
 * get() resolves an AuthRepository, and provideRoute passes it to the module and checks that the
 * PaymentGateway it returns is not null; nothing is cached between calls.
 */
package app.factory;

import app.garvenix.AuthRepository;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import app.data.PaymentGateway;
import javax.inject.Provider;

/**
 * Dagger factory producing a PaymentGateway through the module's bindAuthRepository from an
 * AuthRepository.
 */
public final class RouteFactory implements Factory<PaymentGateway> {
  private final RepositoryModule module;

  private final Provider<AuthRepository> repositoryProvider;

  /**
   * Construction stores the references; the provider is first queried in get().
   */
  public RouteFactory(RepositoryModule module, Provider<AuthRepository> repositoryProvider) {
    this.module = module;
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public PaymentGateway get() {
    return provideRoute(module, repositoryProvider.get());
  }

  /**
   * Returns a new factory, equivalent to the constructor.
   */
  public static RouteFactory create(RepositoryModule module,
      Provider<AuthRepository> repositoryProvider) {
    return new RouteFactory(module, repositoryProvider);
  }

  public static PaymentGateway provideRoute(RepositoryModule instance, AuthRepository repository) {
    // If bindAuthRepository returns null, NullPointerException is thrown here.
    return Preconditions.checkNotNullFromProvides(instance.bindAuthRepository(repository));
  }
}
