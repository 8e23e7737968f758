/*
 * Supplies an AccountRepository: get() pulls an AccountRequest from requestProvider, and
 * provideAccount passes it to RepositoryModule.bindAccountRepository and rejects a null result.
 */
package app.factory;

import app.garvenix.AccountRequest;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import app.data.AccountRepository;
import javax.inject.Provider;

public final class AccountFactory implements Factory<AccountRepository> {
  private final RepositoryModule module;

  private final Provider<AccountRequest> requestProvider;

  public AccountFactory(RepositoryModule module, Provider<AccountRequest> requestProvider) {
    this.module = module;
    this.requestProvider = requestProvider;
  }

  @Override
  public AccountRepository get() {
    // Nothing is cached, so every get() obtains a new request and calls the module method again.
    return provideAccount(module, requestProvider.get());
  }

  public static AccountFactory create(RepositoryModule module,
      Provider<AccountRequest> requestProvider) {
    return new AccountFactory(module, requestProvider);
  }

  public static AccountRepository provideAccount(RepositoryModule instance, AccountRequest request) {
    // A null from the module raises NullPointerException here instead of reaching the caller.
    return Preconditions.checkNotNullFromProvides(instance.bindAccountRepository(request));
  }
}
