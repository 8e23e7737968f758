/*
 * Supplies TokenStore: get() pulls a RemoteConfigSource from repositoryProvider, and provideTicket
 * hands it to RepositoryModule.bindConfigRepository and rejects null.
 */
package app.factory;

import app.garvenix.RemoteConfigSource;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import app.data.TokenStore;
import javax.inject.Provider;

public final class TicketFactory implements Factory<TokenStore> {
  private final RepositoryModule module;

  private final Provider<RemoteConfigSource> repositoryProvider;

  /**
   * The constructor stores the references and calls neither.
   */
  public TicketFactory(RepositoryModule module, Provider<RemoteConfigSource> repositoryProvider) {
    this.module = module;
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public TokenStore get() {
    // The source is resolved on every call and nothing is cached, so each get() runs
    // bindConfigRepository again.
    return provideTicket(module, repositoryProvider.get());
  }

  public static TicketFactory create(RepositoryModule module,
      Provider<RemoteConfigSource> repositoryProvider) {
    return new TicketFactory(module, repositoryProvider);
  }

  public static TokenStore provideTicket(RepositoryModule instance,
      RemoteConfigSource repository) {
    // A null from the module surfaces as NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.bindConfigRepository(repository));
  }
}
