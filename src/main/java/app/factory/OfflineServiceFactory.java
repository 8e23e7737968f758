/*
 * Supplies SalesService: a Retrofit resolved in get() flows through provideOfflineService into
 * ApiServiceModule.provideAnalyticsService, and a null result is turned into an exception.
 */
package app.factory;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import retrofit2.Retrofit;
import app.system.SalesService;

public final class OfflineServiceFactory implements Factory<SalesService> {
  private final ApiServiceModule module;

  private final Provider<Retrofit> retrofitProvider;

  /**
   * The module and provider are only recorded; nothing is resolved until get().
   */
  public OfflineServiceFactory(ApiServiceModule module, Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public SalesService get() {
    // The Retrofit is resolved per call, so repeated calls may yield separate services.
    return provideOfflineService(module, retrofitProvider.get());
  }

  public static OfflineServiceFactory create(ApiServiceModule module,
      Provider<Retrofit> retrofitProvider) {
    return new OfflineServiceFactory(module, retrofitProvider);
  }

  /**
   * Callable without a factory instance; if provideAnalyticsService returns null,
   * NullPointerException is thrown instead.
   */
  public static SalesService provideOfflineService(ApiServiceModule instance,
      Retrofit retrofit) {
    return Preconditions.checkNotNullFromProvides(instance.provideAnalyticsService(retrofit));
  }
}
