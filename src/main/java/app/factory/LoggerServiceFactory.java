package app.factory;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import remote.Environment2;
import app.system.RegistrationService;

/**
 * Dagger factory producing a RegistrationService through the module's provideShopService.
 */
public final class LoggerServiceFactory implements Factory<RegistrationService> {
  private final ApiServiceModule module;

  private final Provider<Environment2> retrofitProvider;

  public LoggerServiceFactory(ApiServiceModule module, Provider<Environment2> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public RegistrationService get() {
    // The Environment2 is fetched on each call; the factory holds no built instance.
    return provideLoggerService(module, retrofitProvider.get());
  }

  public static LoggerServiceFactory create(ApiServiceModule module,
      Provider<Environment2> retrofitProvider) {
    return new LoggerServiceFactory(module, retrofitProvider);
  }

  public static RegistrationService provideLoggerService(ApiServiceModule instance,
      Environment2 retrofit) {
    // A null returned by the module throws here instead of being injected.
    return Preconditions.checkNotNullFromProvides(instance.provideShopService(retrofit));
  }
}
