/*
 * Supplies UploadSource: get() pulls a TransactionsRepository from its provider, and
 * provideInvoice passes it to RepositoryModule.bindAnalyticsRepository and refuses a null result.
 */
package app.factory;

import app.garvenix.TransactionsRepository;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import app.data.UploadSource;
import javax.inject.Provider;

public final class InvoiceFactory implements Factory<UploadSource> {
  private final RepositoryModule module;

  private final Provider<TransactionsRepository> repositoryProvider;

  public InvoiceFactory(RepositoryModule module,
      Provider<TransactionsRepository> repositoryProvider) {
    this.module = module;
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public UploadSource get() {
    // The repository is resolved on each call and nothing is cached, so repeated get() calls
    // invoke bindAnalyticsRepository each time.
    return provideInvoice(module, repositoryProvider.get());
  }

  public static InvoiceFactory create(RepositoryModule module,
      Provider<TransactionsRepository> repositoryProvider) {
    return new InvoiceFactory(module, repositoryProvider);
  }

  public static UploadSource provideInvoice(RepositoryModule instance,
      TransactionsRepository repository) {
    // A null from the module is raised as NullPointerException instead of being handed to the
    // caller.
    return Preconditions.checkNotNullFromProvides(instance.bindAnalyticsRepository(repository));
  }
}
