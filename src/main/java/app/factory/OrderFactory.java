/*
 * Supplies DraftRepository: get() obtains a PreferencesDataSource, and provideOrder passes it to
 * RepositoryModule.bindUserPrefsRepository and refuses null.
 */
package app.factory;

import app.garvenix.PreferencesDataSource;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import app.data.DraftRepository;
import javax.inject.Provider;

public final class OrderFactory implements Factory<DraftRepository> {
  private final RepositoryModule module;

  private final Provider<PreferencesDataSource> dataSourceProvider;

  public OrderFactory(RepositoryModule module,
      Provider<PreferencesDataSource> dataSourceProvider) {
    this.module = module;
    this.dataSourceProvider = dataSourceProvider;
  }

  @Override
  public DraftRepository get() {
    // The data source is requested on every call and the result is not kept, so each get() runs
    // bindUserPrefsRepository again.
    return provideOrder(module, dataSourceProvider.get());
  }

  public static OrderFactory create(RepositoryModule module,
      Provider<PreferencesDataSource> dataSourceProvider) {
    return new OrderFactory(module, dataSourceProvider);
  }

  public static DraftRepository provideOrder(RepositoryModule instance,
      PreferencesDataSource dataSource) {
    // A null from the module becomes NullPointerException here.
    return Preconditions.checkNotNullFromProvides(instance.bindUserPrefsRepository(dataSource));
  }
}
