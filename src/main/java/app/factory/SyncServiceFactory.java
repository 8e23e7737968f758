package app.factory;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import remote.Environment2;
import app.system.SyncService;

/**
 * Dagger factory producing a SyncService through the module's provideHelpService.
 */
public final class SyncServiceFactory implements Factory<SyncService> {
  private final ApiServiceModule module;

  private final Provider<Environment2> retrofitProvider;

  public SyncServiceFactory(ApiServiceModule module, Provider<Environment2> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public SyncService get() {
    // The Environment2 is fetched on each call; any sharing comes from its scope.
    return provideSyncService(module, retrofitProvider.get());
  }

  public static SyncServiceFactory create(ApiServiceModule module,
      Provider<Environment2> retrofitProvider) {
    return new SyncServiceFactory(module, retrofitProvider);
  }

  public static SyncService provideSyncService(ApiServiceModule instance,
      Environment2 retrofit) {
    // A null from provideHelpService raises an exception instead of being injected.
    return Preconditions.checkNotNullFromProvides(instance.provideHelpService(retrofit));
  }
}
