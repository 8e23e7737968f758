/*
 * Supplies PerformanceService by passing the Retrofit resolved in get() through provideFileService
 * to ApiServiceModule.provideReleaseService and rejecting a null return.
 */
package app.factory;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import retrofit2.Retrofit;
import app.system.PerformanceService;

public final class FileServiceFactory implements Factory<PerformanceService> {
  private final ApiServiceModule module;

  private final Provider<Retrofit> retrofitProvider;

  /**
   * Stores references only, so no Retrofit is built during construction.
   */
  public FileServiceFactory(ApiServiceModule module, Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public PerformanceService get() {
    // The Retrofit provider is asked on every call, so no instance is kept here.
    return provideFileService(module, retrofitProvider.get());
  }

  public static FileServiceFactory create(ApiServiceModule module,
      Provider<Retrofit> retrofitProvider) {
    return new FileServiceFactory(module, retrofitProvider);
  }

  /**
   * Static entry point for callers that already hold a Retrofit; a null from the module throws
   * NullPointerException rather than being returned.
   */
  public static PerformanceService provideFileService(ApiServiceModule instance,
      Retrofit retrofit) {
    return Preconditions.checkNotNullFromProvides(instance.provideReleaseService(retrofit));
  }
}
