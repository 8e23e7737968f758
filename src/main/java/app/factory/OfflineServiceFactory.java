package app.factory;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import remote.Environment2;
import app.system.SalesService;

/**
 * Dagger factory producing a SalesService through the module's provideAnalyticsService.
 */
public final class OfflineServiceFactory implements Factory<SalesService> {
  private final ApiServiceModule module;

  private final Provider<Environment2> retrofitProvider;

  public OfflineServiceFactory(ApiServiceModule module, Provider<Environment2> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public SalesService get() {
    // The Environment2 is resolved per call, so repeated calls may yield separate services.
    return provideOfflineService(module, retrofitProvider.get());
  }

  public static OfflineServiceFactory create(ApiServiceModule module,
      Provider<Environment2> retrofitProvider) {
    return new OfflineServiceFactory(module, retrofitProvider);
  }

  public static SalesService provideOfflineService(ApiServiceModule instance,
      Environment2 retrofit) {
    // A null from provideAnalyticsService is turned into an exception here.
    return Preconditions.checkNotNullFromProvides(instance.provideAnalyticsService(retrofit));
  }
}
