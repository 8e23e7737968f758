/*
 * Builds UpdateCurrentUserUseCase objects for Dagger from a CheckoutService and two schedulers,
 * ioScheduler and mainScheduler. The constructor and create only keep the three providers. Each
 * get() resolves all of them and passes the values to newInstance, which constructs a new use case
 * every time.
 */
package factories;

import javax.inject.Provider;

import app.data.CheckoutService;

import io.reactivex.rxjava3.core.Scheduler;

import dagger.internal.Factory;

public final class CheckoutUseCaseFactory implements Factory<UpdateCurrentUserUseCase> {
  private final Provider<CheckoutService> checkoutServiceProvider;

  private final Provider<Scheduler> ioSchedulerProvider;

  private final Provider<Scheduler> mainSchedulerProvider;

  public CheckoutUseCaseFactory(Provider<CheckoutService> checkoutServiceProvider,
      Provider<Scheduler> ioSchedulerProvider,
      Provider<Scheduler> mainSchedulerProvider) {
    this.checkoutServiceProvider = checkoutServiceProvider;
    this.ioSchedulerProvider = ioSchedulerProvider;
    this.mainSchedulerProvider = mainSchedulerProvider;
  }

  @Override
  public UpdateCurrentUserUseCase get() {
    // Both schedulers have the type Scheduler, so only their position tells I/O from main; this
    // order must match newInstance.
    return newInstance(checkoutServiceProvider.get(), ioSchedulerProvider.get(), mainSchedulerProvider.get());
  }

  public static CheckoutUseCaseFactory create(Provider<CheckoutService> checkoutServiceProvider,
      Provider<Scheduler> ioSchedulerProvider,
      Provider<Scheduler> mainSchedulerProvider) {
    return new CheckoutUseCaseFactory(checkoutServiceProvider, ioSchedulerProvider, mainSchedulerProvider);
  }

  public static UpdateCurrentUserUseCase newInstance(CheckoutService checkoutService, Scheduler ioScheduler,
      Scheduler mainScheduler) {
    return new UpdateCurrentUserUseCase(checkoutService, ioScheduler, mainScheduler);
  }
}
