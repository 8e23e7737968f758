/*
 * Provides PushNotificationService by passing a Retrofit from its provider through
 * provideConfigService to ApiServiceModule.provideLiveStreamService, with a non-null check on what
 * the module returns.
 */
package app.factory;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import retrofit2.Retrofit;
import app.system.PushNotificationService;

public final class ConfigServiceFactory implements Factory<PushNotificationService> {
  private final ApiServiceModule module;

  private final Provider<Retrofit> retrofitProvider;

  /**
   * Only references are stored; neither the module nor the provider is called during construction.
   */
  public ConfigServiceFactory(ApiServiceModule module, Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public PushNotificationService get() {
    // The Retrofit is fetched on each call, so repeated get() calls may return distinct
    // services.
    return provideConfigService(module, retrofitProvider.get());
  }

  public static ConfigServiceFactory create(ApiServiceModule module,
      Provider<Retrofit> retrofitProvider) {
    return new ConfigServiceFactory(module, retrofitProvider);
  }

  /**
   * Usable without a factory instance when a Retrofit is already at hand; a null module result
   * throws NullPointerException instead of being returned.
   */
  public static PushNotificationService provideConfigService(ApiServiceModule instance,
      Retrofit retrofit) {
    return Preconditions.checkNotNullFromProvides(instance.provideLiveStreamService(retrofit));
  }
}
