/*
 * Provides RegionService: get() resolves a Retrofit, and provideQueueService hands it to
 * ApiServiceModule.provideSupportService and rejects null.
 */
package app.factory;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import retrofit2.Retrofit;
import app.system.RegionService;

public final class QueueServiceFactory implements Factory<RegionService> {
  private final ApiServiceModule module;

  private final Provider<Retrofit> retrofitProvider;

  /**
   * Only references are stored; the provider is not called here.
   */
  public QueueServiceFactory(ApiServiceModule module, Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public RegionService get() {
    // The Retrofit is resolved per call; this factory keeps no instance.
    return provideQueueService(module, retrofitProvider.get());
  }

  /**
   * Returns a new factory, as the constructor does.
   */
  public static QueueServiceFactory create(ApiServiceModule module,
      Provider<Retrofit> retrofitProvider) {
    return new QueueServiceFactory(module, retrofitProvider);
  }

  /**
   * Static for callers with their own Retrofit; a null from provideSupportService throws
   * NullPointerException.
   */
  public static RegionService provideQueueService(ApiServiceModule instance,
      Retrofit retrofit) {
    return Preconditions.checkNotNullFromProvides(instance.provideSupportService(retrofit));
  }
}
