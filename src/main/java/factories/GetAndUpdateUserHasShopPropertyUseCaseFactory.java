/*
 * Builds GetAndUpdateUserHasShopPropertyUseCase objects for Dagger from a CheckoutService and a
 * ChatRepository. No scheduler is involved. get() resolves both providers each time and constructs
 * a new use case through newInstance, while create just wraps the constructor.
 */
package factories;

import javax.inject.Provider;

import app.data.ChatRepository;
import app.data.CheckoutService;

import dagger.internal.Factory;

public final class GetAndUpdateUserHasShopPropertyUseCaseFactory implements Factory<GetAndUpdateUserHasShopPropertyUseCase> {
  private final Provider<CheckoutService> checkoutServiceProvider;

  private final Provider<ChatRepository> chatRepositoryProvider;

  public GetAndUpdateUserHasShopPropertyUseCaseFactory(Provider<CheckoutService> checkoutServiceProvider,
      Provider<ChatRepository> chatRepositoryProvider) {
    this.checkoutServiceProvider = checkoutServiceProvider;
    this.chatRepositoryProvider = chatRepositoryProvider;
  }

  @Override
  public GetAndUpdateUserHasShopPropertyUseCase get() {
    // Providers are resolved on every call, checkout service first, rather than once when the
    // factory is built.
    return newInstance(checkoutServiceProvider.get(), chatRepositoryProvider.get());
  }

  public static GetAndUpdateUserHasShopPropertyUseCaseFactory create(Provider<CheckoutService> checkoutServiceProvider,
      Provider<ChatRepository> chatRepositoryProvider) {
    return new GetAndUpdateUserHasShopPropertyUseCaseFactory(checkoutServiceProvider, chatRepositoryProvider);
  }

  public static GetAndUpdateUserHasShopPropertyUseCase newInstance(
      CheckoutService checkoutService, ChatRepository chatRepository) {
    return new GetAndUpdateUserHasShopPropertyUseCase(checkoutService, chatRepository);
  }
}
