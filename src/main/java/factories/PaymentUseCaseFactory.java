package factories;

import provider.DependencyProvider;

import app.data.CheckoutService;
import app.data.PaymentGateway;

import scheduler.Scheduler;

import binding.Factory;

/**
 * Builds a PaymentUseCase from the payment gateway, the checkout service and two schedulers.
 */
public final class PaymentUseCaseFactory implements Factory<PaymentUseCase> {
  private final DependencyProvider<PaymentGateway> paymentGatewayProvider;

  private final DependencyProvider<CheckoutService> checkoutServiceProvider;

  /**
   * The io and main schedulers share one type, so only the order of the arguments separates them.
   * Swapping them still compiles.
   */
  private final DependencyProvider<Scheduler> ioSchedulerProvider;

  private final DependencyProvider<Scheduler> mainSchedulerProvider;

  public PaymentUseCaseFactory(DependencyProvider<PaymentGateway> paymentGatewayProvider,
      DependencyProvider<CheckoutService> checkoutServiceProvider,
      DependencyProvider<Scheduler> ioSchedulerProvider,
      DependencyProvider<Scheduler> mainSchedulerProvider) {
    this.paymentGatewayProvider = paymentGatewayProvider;
    this.checkoutServiceProvider = checkoutServiceProvider;
    this.ioSchedulerProvider = ioSchedulerProvider;
    this.mainSchedulerProvider = mainSchedulerProvider;
  }

  /**
   * Asks each of the four providers for a value on every call, so a new use case is returned each
   * time.
   */
  @Override
  public PaymentUseCase get() {
    return newInstance(paymentGatewayProvider.get(), checkoutServiceProvider.get(), ioSchedulerProvider.get(), mainSchedulerProvider.get());
  }

  public static PaymentUseCaseFactory create(DependencyProvider<PaymentGateway> paymentGatewayProvider,
      DependencyProvider<CheckoutService> checkoutServiceProvider,
      DependencyProvider<Scheduler> ioSchedulerProvider,
      DependencyProvider<Scheduler> mainSchedulerProvider) {
    return new PaymentUseCaseFactory(paymentGatewayProvider, checkoutServiceProvider, ioSchedulerProvider, mainSchedulerProvider);
  }

  /**
   * The order is gateway, service, io scheduler, then main scheduler. Keep it in line with the use
   * case's constructor.
   */
  public static PaymentUseCase newInstance(PaymentGateway paymentGateway,
      CheckoutService checkoutService, Scheduler ioScheduler, Scheduler mainScheduler) {
    return new PaymentUseCase(paymentGateway, checkoutService, ioScheduler, mainScheduler);
  }
}
