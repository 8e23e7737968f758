package app.factory;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import remote.Environment2;
import app.system.PayoutService;

/**
 * Dagger factory producing a PayoutService through the module's provideConfigService.
 */
public final class EventServiceFactory implements Factory<PayoutService> {
  private final ApiServiceModule module;

  private final Provider<Environment2> retrofitProvider;

  public EventServiceFactory(ApiServiceModule module, Provider<Environment2> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public PayoutService get() {
    // The Environment2 is resolved per call; nothing is cached in this factory.
    return provideEventService(module, retrofitProvider.get());
  }

  public static EventServiceFactory create(ApiServiceModule module,
      Provider<Environment2> retrofitProvider) {
    return new EventServiceFactory(module, retrofitProvider);
  }

  public static PayoutService provideEventService(ApiServiceModule instance,
      Environment2 retrofit) {
    // Throws when the module returns null so no null PayoutService is handed out.
    return Preconditions.checkNotNullFromProvides(instance.provideConfigService(retrofit));
  }
}
