package factories;

import provider.DependencyProvider;

import app.data.CheckoutService;

import scheduler.Scheduler;

import binding.Factory;

/**
 * Builds a RemoveUserUseCase from the checkout service and two schedulers.
 */
public final class RemoveUserUseCaseFactory implements Factory<RemoveUserUseCase> {
  private final DependencyProvider<CheckoutService> checkoutServiceProvider;

  /**
   * The io and main schedulers share one type, so only the order of the arguments tells them
   * apart. Swapping them still compiles.
   */
  private final DependencyProvider<Scheduler> ioSchedulerProvider;

  private final DependencyProvider<Scheduler> mainSchedulerProvider;

  public RemoveUserUseCaseFactory(DependencyProvider<CheckoutService> checkoutServiceProvider,
      DependencyProvider<Scheduler> ioSchedulerProvider,
      DependencyProvider<Scheduler> mainSchedulerProvider) {
    this.checkoutServiceProvider = checkoutServiceProvider;
    this.ioSchedulerProvider = ioSchedulerProvider;
    this.mainSchedulerProvider = mainSchedulerProvider;
  }

  /**
   * Asks each provider for a value on every call, so a new use case is returned each time.
   */
  @Override
  public RemoveUserUseCase get() {
    return newInstance(checkoutServiceProvider.get(), ioSchedulerProvider.get(), mainSchedulerProvider.get());
  }

  public static RemoveUserUseCaseFactory create(DependencyProvider<CheckoutService> checkoutServiceProvider,
      DependencyProvider<Scheduler> ioSchedulerProvider,
      DependencyProvider<Scheduler> mainSchedulerProvider) {
    return new RemoveUserUseCaseFactory(checkoutServiceProvider, ioSchedulerProvider, mainSchedulerProvider);
  }

  /**
   * The io scheduler must come before the main scheduler.
   */
  public static RemoveUserUseCase newInstance(CheckoutService checkoutService, Scheduler ioScheduler,
      Scheduler mainScheduler) {
    return new RemoveUserUseCase(checkoutService, ioScheduler, mainScheduler);
  }
}
