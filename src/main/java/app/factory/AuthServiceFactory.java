/*
 * Builds the EarningService binding from a Retrofit: get() fetches the Retrofit from its provider
 * and passes it to provideAuthService, which calls ApiServiceModule.providePaymentService and
 * refuses a null result.
 */
package app.factory;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import retrofit2.Retrofit;
import app.system.EarningService;

public final class AuthServiceFactory implements Factory<EarningService> {
  private final ApiServiceModule module;

  private final Provider<Retrofit> retrofitProvider;

  /**
   * The constructor only stores the module and provider, so no Retrofit is requested until get()
   * runs.
   */
  public AuthServiceFactory(ApiServiceModule module, Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public EarningService get() {
    // The Retrofit dependency is resolved on every get() call, so its scoping decides whether
    // instances are shared.
    return provideAuthService(module, retrofitProvider.get());
  }

  public static AuthServiceFactory create(ApiServiceModule module,
      Provider<Retrofit> retrofitProvider) {
    return new AuthServiceFactory(module, retrofitProvider);
  }

  public static EarningService provideAuthService(ApiServiceModule instance,
      Retrofit retrofit) {
    // A null from providePaymentService becomes a NullPointerException here.
    return Preconditions.checkNotNullFromProvides(instance.providePaymentService(retrofit));
  }
}
