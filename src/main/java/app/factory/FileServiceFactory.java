package app.factory;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import remote.Environment2;
import app.system.PerformanceService;

/**
 * Dagger factory producing a PerformanceService through the module's provideReleaseService.
 */
public final class FileServiceFactory implements Factory<PerformanceService> {
  private final ApiServiceModule module;

  private final Provider<Environment2> retrofitProvider;

  public FileServiceFactory(ApiServiceModule module, Provider<Environment2> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public PerformanceService get() {
    // The Environment2 provider is asked on every call, so no instance is kept here.
    return provideFileService(module, retrofitProvider.get());
  }

  public static FileServiceFactory create(ApiServiceModule module,
      Provider<Environment2> retrofitProvider) {
    return new FileServiceFactory(module, retrofitProvider);
  }

  public static PerformanceService provideFileService(ApiServiceModule instance,
      Environment2 retrofit) {
    // Throws when the module returns null, so a null service is never injected.
    return Preconditions.checkNotNullFromProvides(instance.provideReleaseService(retrofit));
  }
}
