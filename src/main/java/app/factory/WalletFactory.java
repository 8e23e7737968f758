/*
 * Supplies FilterSource: get() obtains a WalletRequest, and provideWallet passes it to
 * RepositoryModule.bindDashboardSettingsRepository and rejects null.
 */
package app.factory;

import app.garvenix.WalletRequest;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import app.data.FilterSource;
import javax.inject.Provider;

public final class WalletFactory implements Factory<FilterSource> {
  private final RepositoryModule module;

  private final Provider<WalletRequest> requestProvider;

  /**
   * Only stores its arguments; nothing is resolved until get().
   */
  public WalletFactory(RepositoryModule module, Provider<WalletRequest> requestProvider) {
    this.module = module;
    this.requestProvider = requestProvider;
  }

  @Override
  public FilterSource get() {
    // The request is fetched per call and nothing is cached, so each get() calls the module again.
    return provideWallet(module, requestProvider.get());
  }

  public static WalletFactory create(RepositoryModule module,
      Provider<WalletRequest> requestProvider) {
    return new WalletFactory(module, requestProvider);
  }

  public static FilterSource provideWallet(RepositoryModule instance,
      WalletRequest request) {
    // A null from the module becomes NullPointerException here.
    return Preconditions.checkNotNullFromProvides(instance.bindDashboardSettingsRepository(request));
  }
}
