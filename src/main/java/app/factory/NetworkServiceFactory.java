/*
 * Provides RevenueService: get() takes a Retrofit from its provider, and provideNetworkService
 * passes it to ApiServiceModule.provideSessionService and rejects a null return.
 */
package app.factory;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import retrofit2.Retrofit;
import app.system.RevenueService;

public final class NetworkServiceFactory implements Factory<RevenueService> {
  private final ApiServiceModule module;

  private final Provider<Retrofit> retrofitProvider;

  /**
   * No provider lookup happens during construction; the references are just stored.
   */
  public NetworkServiceFactory(ApiServiceModule module, Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public RevenueService get() {
    // The Retrofit is fetched on each call; no result is cached here.
    return provideNetworkService(module, retrofitProvider.get());
  }

  /**
   * Returns a new factory, the same as calling the constructor.
   */
  public static NetworkServiceFactory create(ApiServiceModule module,
      Provider<Retrofit> retrofitProvider) {
    return new NetworkServiceFactory(module, retrofitProvider);
  }

  /**
   * Static for use with an existing Retrofit; a null from the module surfaces as
   * NullPointerException.
   */
  public static RevenueService provideNetworkService(ApiServiceModule instance,
      Retrofit retrofit) {
    return Preconditions.checkNotNullFromProvides(instance.provideSessionService(retrofit));
  }
}
