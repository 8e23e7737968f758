/*
 * Provides SubscriptionService: get() obtains a Retrofit, and provideImageService delegates to
 * ApiServiceModule.provideRegistrationService and checks that the result is not null.
 */
package app.factory;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import retrofit2.Retrofit;
import app.system.SubscriptionService;

public final class ImageServiceFactory implements Factory<SubscriptionService> {
  private final ApiServiceModule module;

  private final Provider<Retrofit> retrofitProvider;

  /**
   * The module and provider are kept as given; the constructor calls neither.
   */
  public ImageServiceFactory(ApiServiceModule module, Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public SubscriptionService get() {
    // The Retrofit is fetched per call; repeated calls may build separate services.
    return provideImageService(module, retrofitProvider.get());
  }

  /**
   * Static shorthand for the constructor, returning a fresh factory on each call.
   */
  public static ImageServiceFactory create(ApiServiceModule module,
      Provider<Retrofit> retrofitProvider) {
    return new ImageServiceFactory(module, retrofitProvider);
  }

  /**
   * Usable without building the factory; if provideRegistrationService returns null,
   * NullPointerException is thrown here.
   */
  public static SubscriptionService provideImageService(ApiServiceModule instance,
      Retrofit retrofit) {
    return Preconditions.checkNotNullFromProvides(instance.provideRegistrationService(retrofit));
  }
}
