/*
 * Supplies RevenueGoalService: the Retrofit resolved in get() goes through provideMetricsService
 * into ApiServiceModule.provideUserService, and a null result is rejected.
 */
package app.factory;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import retrofit2.Retrofit;
import app.system.RevenueGoalService;

public final class MetricsServiceFactory implements Factory<RevenueGoalService> {
  private final ApiServiceModule module;

  private final Provider<Retrofit> retrofitProvider;

  /**
   * The constructor keeps the references and calls nothing.
   */
  public MetricsServiceFactory(ApiServiceModule module, Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public RevenueGoalService get() {
    // The Retrofit is resolved per call, so every get() reaches the module again.
    return provideMetricsService(module, retrofitProvider.get());
  }

  /**
   * Builds a new factory, equivalent to the constructor.
   */
  public static MetricsServiceFactory create(ApiServiceModule module,
      Provider<Retrofit> retrofitProvider) {
    return new MetricsServiceFactory(module, retrofitProvider);
  }

  /**
   * A caller already holding a Retrofit can use this directly; a null from provideUserService
   * throws NullPointerException.
   */
  public static RevenueGoalService provideMetricsService(ApiServiceModule instance,
      Retrofit retrofit) {
    return Preconditions.checkNotNullFromProvides(instance.provideUserService(retrofit));
  }
}
