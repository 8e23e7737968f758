/*
 * Provides TrackingService: get() resolves a Retrofit, and provideTrackingService passes it to
 * ApiServiceModule.provideFeedbackService and refuses a null result.
 */
package app.factory;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import retrofit2.Retrofit;
import app.system.TrackingService;

public final class TrackingServiceFactory implements Factory<TrackingService> {
  private final ApiServiceModule module;

  private final Provider<Retrofit> retrofitProvider;

  /**
   * Construction only records the module and provider.
   */
  public TrackingServiceFactory(ApiServiceModule module, Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public TrackingService get() {
    // The Retrofit is resolved per call, so every get() invokes the module again.
    return provideTrackingService(module, retrofitProvider.get());
  }

  /**
   * Returns a new factory, equivalent to the constructor.
   */
  public static TrackingServiceFactory create(ApiServiceModule module,
      Provider<Retrofit> retrofitProvider) {
    return new TrackingServiceFactory(module, retrofitProvider);
  }

  /**
   * Static for callers that already hold a Retrofit; a null from provideFeedbackService throws
   * NullPointerException.
   */
  public static TrackingService provideTrackingService(ApiServiceModule instance,
      Retrofit retrofit) {
    return Preconditions.checkNotNullFromProvides(instance.provideFeedbackService(retrofit));
  }
}
