/*
 * Provides RegistrationService by handing the Retrofit fetched in get() to provideLoggerService,
 * which calls ApiServiceModule.provideShopService and rejects null.
 */
package app.factory;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import retrofit2.Retrofit;
import app.system.RegistrationService;

public final class LoggerServiceFactory implements Factory<RegistrationService> {
  private final ApiServiceModule module;

  private final Provider<Retrofit> retrofitProvider;

  /**
   * Only stores its arguments; the Retrofit provider is first asked in get().
   */
  public LoggerServiceFactory(ApiServiceModule module, Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public RegistrationService get() {
    // The Retrofit is fetched on each call; the factory holds no built instance.
    return provideLoggerService(module, retrofitProvider.get());
  }

  public static LoggerServiceFactory create(ApiServiceModule module,
      Provider<Retrofit> retrofitProvider) {
    return new LoggerServiceFactory(module, retrofitProvider);
  }

  /**
   * Static, so it can be called with an existing Retrofit; a null result from provideShopService
   * raises NullPointerException.
   */
  public static RegistrationService provideLoggerService(ApiServiceModule instance,
      Retrofit retrofit) {
    return Preconditions.checkNotNullFromProvides(instance.provideShopService(retrofit));
  }
}
