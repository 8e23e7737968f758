package factories;

import provider.DependencyProvider;

import app.data.CheckoutService;

import scheduler.Scheduler;

import binding.Factory;

/**
 * Builds an UpdateCurrentUserInfoUseCase from the checkout service and two schedulers.
 */
public final class UpdateCurrentUserInfoUseCaseFactory implements Factory<UpdateCurrentUserInfoUseCase> {
  private final DependencyProvider<CheckoutService> checkoutServiceProvider;

  /**
   * The io and main schedulers share one type, so only the order of the arguments separates them.
   * Swapping them still compiles.
   */
  private final DependencyProvider<Scheduler> ioSchedulerProvider;

  private final DependencyProvider<Scheduler> mainSchedulerProvider;

  public UpdateCurrentUserInfoUseCaseFactory(DependencyProvider<CheckoutService> checkoutServiceProvider,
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
  public UpdateCurrentUserInfoUseCase get() {
    return newInstance(checkoutServiceProvider.get(), ioSchedulerProvider.get(), mainSchedulerProvider.get());
  }

  public static UpdateCurrentUserInfoUseCaseFactory create(DependencyProvider<CheckoutService> checkoutServiceProvider,
      DependencyProvider<Scheduler> ioSchedulerProvider,
      DependencyProvider<Scheduler> mainSchedulerProvider) {
    return new UpdateCurrentUserInfoUseCaseFactory(checkoutServiceProvider, ioSchedulerProvider, mainSchedulerProvider);
  }

  /**
   * The io scheduler must come before the main scheduler.
   */
  public static UpdateCurrentUserInfoUseCase newInstance(CheckoutService checkoutService,
      Scheduler ioScheduler, Scheduler mainScheduler) {
    return new UpdateCurrentUserInfoUseCase(checkoutService, ioScheduler, mainScheduler);
  }
}
