package factories;

import provider.DependencyProvider;

import app.data.ChatRepository;
import app.data.CheckoutService;

import binding.Factory;

/**
 * Builds the use case from the checkout service and the chat repository, with no schedulers
 * involved.
 */
public final class GetAndUpdateUserHasShopPropertyUseCaseFactory implements Factory<GetAndUpdateUserHasShopPropertyUseCase> {
  private final DependencyProvider<CheckoutService> checkoutServiceProvider;

  private final DependencyProvider<ChatRepository> chatRepositoryProvider;

  public GetAndUpdateUserHasShopPropertyUseCaseFactory(DependencyProvider<CheckoutService> checkoutServiceProvider,
      DependencyProvider<ChatRepository> chatRepositoryProvider) {
    this.checkoutServiceProvider = checkoutServiceProvider;
    this.chatRepositoryProvider = chatRepositoryProvider;
  }

  /**
   * Asks both providers for a value on every call, so each get returns a new use case instance.
   */
  @Override
  public GetAndUpdateUserHasShopPropertyUseCase get() {
    return newInstance(checkoutServiceProvider.get(), chatRepositoryProvider.get());
  }

  public static GetAndUpdateUserHasShopPropertyUseCaseFactory create(DependencyProvider<CheckoutService> checkoutServiceProvider,
      DependencyProvider<ChatRepository> chatRepositoryProvider) {
    return new GetAndUpdateUserHasShopPropertyUseCaseFactory(checkoutServiceProvider, chatRepositoryProvider);
  }

  /**
   * The checkout service comes first and the chat repository second, matching the use case's
   * constructor.
   */
  public static GetAndUpdateUserHasShopPropertyUseCase newInstance(
      CheckoutService checkoutService, ChatRepository chatRepository) {
    return new GetAndUpdateUserHasShopPropertyUseCase(checkoutService, chatRepository);
  }
}
