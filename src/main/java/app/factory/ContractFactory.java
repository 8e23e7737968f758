/*
 * Supplies ReceiptRepository: get() takes a ContractRequest from requestProvider, and
 * provideContract passes it to RepositoryModule.bindWidgetRegionRepository and rejects null.
 */
package app.factory;

import app.garvenix.ContractRequest;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import app.data.ReceiptRepository;
import javax.inject.Provider;

public final class ContractFactory implements Factory<ReceiptRepository> {
  private final RepositoryModule module;

  private final Provider<ContractRequest> requestProvider;

  public ContractFactory(RepositoryModule module, Provider<ContractRequest> requestProvider) {
    this.module = module;
    this.requestProvider = requestProvider;
  }

  @Override
  public ReceiptRepository get() {
    // The request is fetched anew on each call and nothing is cached, so repeated calls reach the
    // module method each time.
    return provideContract(module, requestProvider.get());
  }

  public static ContractFactory create(RepositoryModule module,
      Provider<ContractRequest> requestProvider) {
    return new ContractFactory(module, requestProvider);
  }

  public static ReceiptRepository provideContract(RepositoryModule instance,
      ContractRequest request) {
    // A null from the module is turned into a NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.bindWidgetRegionRepository(request));
  }
}
