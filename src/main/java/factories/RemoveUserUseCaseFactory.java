/*
 * Creates RemoveUserUseCase objects for Dagger from a CheckoutService and two schedulers. The
 * three providers are kept as given and resolved only inside get(). get() hands the resolved
 * values to newInstance, which constructs a new use case on each call.
 */
package factories;

import javax.inject.Provider;

import app.data.CheckoutService;

import io.reactivex.rxjava3.core.Scheduler;

import dagger.internal.Factory;

public final class RemoveUserUseCaseFactory implements Factory<RemoveUserUseCase> {
  private final Provider<CheckoutService> checkoutServiceProvider;

  private final Provider<Scheduler> ioSchedulerProvider;

  private final Provider<Scheduler> mainSchedulerProvider;

  public RemoveUserUseCaseFactory(Provider<CheckoutService> checkoutServiceProvider,
      Provider<Scheduler> ioSchedulerProvider,
      Provider<Scheduler> mainSchedulerProvider) {
    this.checkoutServiceProvider = checkoutServiceProvider;
    this.ioSchedulerProvider = ioSchedulerProvider;
    this.mainSchedulerProvider = mainSchedulerProvider;
  }

  @Override
  public RemoveUserUseCase get() {
    // Every call resolves the service and both schedulers anew; the factory itself caches nothing.
    return newInstance(checkoutServiceProvider.get(), ioSchedulerProvider.get(), mainSchedulerProvider.get());
  }

  public static RemoveUserUseCaseFactory create(Provider<CheckoutService> checkoutServiceProvider,
      Provider<Scheduler> ioSchedulerProvider,
      Provider<Scheduler> mainSchedulerProvider) {
    return new RemoveUserUseCaseFactory(checkoutServiceProvider, ioSchedulerProvider, mainSchedulerProvider);
  }

  public static RemoveUserUseCase newInstance(CheckoutService checkoutService, Scheduler ioScheduler,
      Scheduler mainScheduler) {
    // ioScheduler precedes mainScheduler, and because both are Scheduler the compiler cannot catch
    // a swap.
    return new RemoveUserUseCase(checkoutService, ioScheduler, mainScheduler);
  }
}
