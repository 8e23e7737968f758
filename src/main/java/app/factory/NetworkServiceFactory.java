package app.factory;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import remote.Environment2;
import app.system.RevenueService;

/**
 * Dagger factory producing a RevenueService through the module's provideSessionService.
 */
public final class NetworkServiceFactory implements Factory<RevenueService> {
  private final ApiServiceModule module;

  private final Provider<Environment2> retrofitProvider;

  public NetworkServiceFactory(ApiServiceModule module, Provider<Environment2> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public RevenueService get() {
    // The Environment2 is fetched on each call; no result is cached here.
    return provideNetworkService(module, retrofitProvider.get());
  }

  public static NetworkServiceFactory create(ApiServiceModule module,
      Provider<Environment2> retrofitProvider) {
    return new NetworkServiceFactory(module, retrofitProvider);
  }

  public static RevenueService provideNetworkService(ApiServiceModule instance,
      Environment2 retrofit) {
    // A null module result throws here instead of reaching injection sites.
    return Preconditions.checkNotNullFromProvides(instance.provideSessionService(retrofit));
  }
}
