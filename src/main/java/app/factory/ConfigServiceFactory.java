package app.factory;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import remote.Environment2;
import app.system.PushNotificationService;

/**
 * Dagger factory producing a PushNotificationService through the module's
 * provideLiveStreamService.
 */
public final class ConfigServiceFactory implements Factory<PushNotificationService> {
  private final ApiServiceModule module;

  private final Provider<Environment2> retrofitProvider;

  public ConfigServiceFactory(ApiServiceModule module, Provider<Environment2> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public PushNotificationService get() {
    // The Environment2 is fetched on each call, so repeated get() calls may return distinct
    // services.
    return provideConfigService(module, retrofitProvider.get());
  }

  public static ConfigServiceFactory create(ApiServiceModule module,
      Provider<Environment2> retrofitProvider) {
    return new ConfigServiceFactory(module, retrofitProvider);
  }

  public static PushNotificationService provideConfigService(ApiServiceModule instance,
      Environment2 retrofit) {
    // Guards against a null module result by throwing before it is returned.
    return Preconditions.checkNotNullFromProvides(instance.provideLiveStreamService(retrofit));
  }
}
