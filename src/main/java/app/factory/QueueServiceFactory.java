package app.factory;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import remote.Environment2;
import app.system.RegionService;

/**
 * Dagger factory producing a RegionService through the module's provideSupportService.
 */
public final class QueueServiceFactory implements Factory<RegionService> {
  private final ApiServiceModule module;

  private final Provider<Environment2> retrofitProvider;

  public QueueServiceFactory(ApiServiceModule module, Provider<Environment2> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public RegionService get() {
    // The Environment2 is resolved per call; this factory keeps no instance.
    return provideQueueService(module, retrofitProvider.get());
  }

  public static QueueServiceFactory create(ApiServiceModule module,
      Provider<Environment2> retrofitProvider) {
    return new QueueServiceFactory(module, retrofitProvider);
  }

  public static RegionService provideQueueService(ApiServiceModule instance,
      Environment2 retrofit) {
    // A null result from the module throws here rather than being returned.
    return Preconditions.checkNotNullFromProvides(instance.provideSupportService(retrofit));
  }
}
