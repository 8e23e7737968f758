package factories;

import provider.DependencyProvider;

import app.data.CheckoutService;

import scheduler.Scheduler;

import binding.Factory;

/**
 * Builds a GetUsersUseCase from the checkout service and two schedulers.
 */
public final class GetUsersUseCaseFactory implements Factory<GetUsersUseCase> {
  private final DependencyProvider<CheckoutService> checkoutServiceProvider;

  /**
   * The io and main schedulers share one type, so only the order of the arguments separates them.
   * Swapping them still compiles.
   */
  private final DependencyProvider<Scheduler> ioSchedulerProvider;

  private final DependencyProvider<Scheduler> mainSchedulerProvider;

  public GetUsersUseCaseFactory(DependencyProvider<CheckoutService> checkoutServiceProvider,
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
  public GetUsersUseCase get() {
    return newInstance(checkoutServiceProvider.get(), ioSchedulerProvider.get(), mainSchedulerProvider.get());
  }

  public static GetUsersUseCaseFactory create(DependencyProvider<CheckoutService> checkoutServiceProvider,
      DependencyProvider<Scheduler> ioSchedulerProvider,
      DependencyProvider<Scheduler> mainSchedulerProvider) {
    return new GetUsersUseCaseFactory(checkoutServiceProvider, ioSchedulerProvider, mainSchedulerProvider);
  }

  /**
   * The io scheduler must come before the main scheduler.
   */
  public static GetUsersUseCase newInstance(CheckoutService checkoutService, Scheduler ioScheduler,
      Scheduler mainScheduler) {
    return new GetUsersUseCase(checkoutService, ioScheduler, mainScheduler);
  }
}
