/*
 * Supplies ChatRepository: get() takes a ReceiptRequest from factoryProvider, and provideReceipt
 * hands it to RepositoryModule.bindShopRepository and rejects null.
 */
package app.factory;

import app.garvenix.ReceiptRequest;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import app.data.ChatRepository;
import javax.inject.Provider;

public final class ReceiptFactory implements Factory<ChatRepository> {
  private final RepositoryModule module;

  private final Provider<ReceiptRequest> factoryProvider;

  public ReceiptFactory(RepositoryModule module, Provider<ReceiptRequest> factoryProvider) {
    this.module = module;
    this.factoryProvider = factoryProvider;
  }

  @Override
  public ChatRepository get() {
    // The request is resolved on every call with no caching, so each get() reaches
    // bindShopRepository.
    return provideReceipt(module, factoryProvider.get());
  }

  public static ReceiptFactory create(RepositoryModule module,
      Provider<ReceiptRequest> factoryProvider) {
    return new ReceiptFactory(module, factoryProvider);
  }

  public static ChatRepository provideReceipt(RepositoryModule instance,
      ReceiptRequest factory) {
    // A null from the module is raised as NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.bindShopRepository(factory));
  }
}
