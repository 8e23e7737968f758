package app.factory;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import remote.Environment2;
import app.system.EarningService;

/**
 * Dagger factory producing an EarningService through the module's providePaymentService; each
 * get() call builds a new instance unless the caller caches it.
 */
public final class AuthServiceFactory implements Factory<EarningService> {
  private final ApiServiceModule module;

  private final Provider<Environment2> retrofitProvider;

  public AuthServiceFactory(ApiServiceModule module, Provider<Environment2> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public EarningService get() {
    // The Environment2 dependency is resolved on every get() call, so its scoping decides whether
    // instances are shared.
    return provideAuthService(module, retrofitProvider.get());
  }

  public static AuthServiceFactory create(ApiServiceModule module,
      Provider<Environment2> retrofitProvider) {
    return new AuthServiceFactory(module, retrofitProvider);
  }

  public static EarningService provideAuthService(ApiServiceModule instance,
      Environment2 retrofit) {
    // A null return from the module fails here with an exception instead of reaching injection
    // sites.
    return Preconditions.checkNotNullFromProvides(instance.providePaymentService(retrofit));
  }
}
