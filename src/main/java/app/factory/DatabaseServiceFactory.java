package app.factory;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import remote.Environment2;
import app.system.OrderService;

/**
 * Dagger factory producing an OrderService through the module's provideWidgetService.
 */
public final class DatabaseServiceFactory implements Factory<OrderService> {
  private final ApiServiceModule module;

  private final Provider<Environment2> retrofitProvider;

  public DatabaseServiceFactory(ApiServiceModule module, Provider<Environment2> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public OrderService get() {
    // A fresh Environment2 lookup happens on every call; any sharing comes from its scope.
    return provideDatabaseService(module, retrofitProvider.get());
  }

  public static DatabaseServiceFactory create(ApiServiceModule module,
      Provider<Environment2> retrofitProvider) {
    return new DatabaseServiceFactory(module, retrofitProvider);
  }

  public static OrderService provideDatabaseService(ApiServiceModule instance,
      Environment2 retrofit) {
    // A null returned by the module causes an exception here rather than a null injection.
    return Preconditions.checkNotNullFromProvides(instance.provideWidgetService(retrofit));
  }
}
