/*
 * Supplies ProfileRepository by feeding a DeviceRequest from its provider through provideDevice
 * into RepositoryModule.bindCatalogRepository, which must return non-null.
 */
package app.factory;

import app.garvenix.DeviceRequest;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import app.data.ProfileRepository;
import javax.inject.Provider;

public final class DeviceFactory implements Factory<ProfileRepository> {
  private final RepositoryModule module;

  private final Provider<DeviceRequest> requestProvider;

  public DeviceFactory(RepositoryModule module, Provider<DeviceRequest> requestProvider) {
    this.module = module;
    this.requestProvider = requestProvider;
  }

  @Override
  public ProfileRepository get() {
    // Each call asks the provider again and stores nothing, so whether instances are shared
    // depends on the DeviceRequest provider and the module.
    return provideDevice(module, requestProvider.get());
  }

  public static DeviceFactory create(RepositoryModule module,
      Provider<DeviceRequest> requestProvider) {
    return new DeviceFactory(module, requestProvider);
  }

  public static ProfileRepository provideDevice(RepositoryModule instance,
      DeviceRequest request) {
    // A null return here surfaces as NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.bindCatalogRepository(request));
  }
}
