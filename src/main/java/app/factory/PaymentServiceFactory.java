/*
 * Provides ShopService by passing the Retrofit from get() through providePaymentService into
 * ApiServiceModule.provideMediaService, then rejecting a null result.
 */
package app.factory;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import retrofit2.Retrofit;
import app.system.ShopService;

public final class PaymentServiceFactory implements Factory<ShopService> {
  private final ApiServiceModule module;

  private final Provider<Retrofit> retrofitProvider;

  /**
   * Stores the module and provider without calling either.
   */
  public PaymentServiceFactory(ApiServiceModule module, Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public ShopService get() {
    // The Retrofit is fetched on each call; no instance is cached here.
    return providePaymentService(module, retrofitProvider.get());
  }

  /**
   * Returns a new factory, equivalent to the constructor.
   */
  public static PaymentServiceFactory create(ApiServiceModule module,
      Provider<Retrofit> retrofitProvider) {
    return new PaymentServiceFactory(module, retrofitProvider);
  }

  /**
   * Static for callers that already have a Retrofit; a null from provideMediaService throws
   * NullPointerException.
   */
  public static ShopService providePaymentService(ApiServiceModule instance,
      Retrofit retrofit) {
    return Preconditions.checkNotNullFromProvides(instance.provideMediaService(retrofit));
  }
}
