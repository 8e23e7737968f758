/*
 * Provides OrderService: the Retrofit obtained in get() flows through provideDatabaseService into
 * ApiServiceModule.provideWidgetService, and a null result is rejected before return.
 */
package app.factory;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import retrofit2.Retrofit;
import app.system.OrderService;

public final class DatabaseServiceFactory implements Factory<OrderService> {
  private final ApiServiceModule module;

  private final Provider<Retrofit> retrofitProvider;

  /**
   * Holds the module and Retrofit provider for later use; constructing the factory triggers no
   * provider lookup.
   */
  public DatabaseServiceFactory(ApiServiceModule module, Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public OrderService get() {
    // A fresh Retrofit lookup happens on every call; any sharing comes from its scope.
    return provideDatabaseService(module, retrofitProvider.get());
  }

  public static DatabaseServiceFactory create(ApiServiceModule module,
      Provider<Retrofit> retrofitProvider) {
    return new DatabaseServiceFactory(module, retrofitProvider);
  }

  /**
   * Static, so a caller with its own Retrofit can skip the factory; a null from the module throws
   * NullPointerException.
   */
  public static OrderService provideDatabaseService(ApiServiceModule instance,
      Retrofit retrofit) {
    return Preconditions.checkNotNullFromProvides(instance.provideWidgetService(retrofit));
  }
}
