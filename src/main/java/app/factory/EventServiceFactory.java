/*
 * Provides PayoutService: get() resolves a Retrofit, and provideEventService hands it to
 * ApiServiceModule.provideConfigService, turning a null result into an exception.
 */
package app.factory;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import retrofit2.Retrofit;
import app.system.PayoutService;

public final class EventServiceFactory implements Factory<PayoutService> {
  private final ApiServiceModule module;

  private final Provider<Retrofit> retrofitProvider;

  /**
   * Construction just records the module and provider; the Retrofit is first requested in get().
   */
  public EventServiceFactory(ApiServiceModule module, Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public PayoutService get() {
    // The Retrofit is resolved per call; nothing is cached in this factory.
    return provideEventService(module, retrofitProvider.get());
  }

  /**
   * Equivalent to calling the constructor; each call yields a separate factory object.
   */
  public static EventServiceFactory create(ApiServiceModule module,
      Provider<Retrofit> retrofitProvider) {
    return new EventServiceFactory(module, retrofitProvider);
  }

  public static PayoutService provideEventService(ApiServiceModule instance,
      Retrofit retrofit) {
    return Preconditions.checkNotNullFromProvides(instance.provideConfigService(retrofit));
  }
}
