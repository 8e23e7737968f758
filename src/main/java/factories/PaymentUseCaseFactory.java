/*
 * Builds LoginUseCase objects for Dagger from four providers: PaymentGateway, CheckoutService,
 * ioScheduler and mainScheduler. The constructor and create only store them. Each get() resolves
 * all four in that order and passes them to newInstance, so every call returns a separate
 * LoginUseCase.
 */
package factories;

import javax.inject.Provider;

import app.data.CheckoutService;
import app.data.PaymentGateway;

import io.reactivex.rxjava3.core.Scheduler;

import dagger.internal.Factory;

public final class PaymentUseCaseFactory implements Factory<LoginUseCase> {
  private final Provider<PaymentGateway> paymentGatewayProvider;

  private final Provider<CheckoutService> checkoutServiceProvider;

  private final Provider<Scheduler> ioSchedulerProvider;

  private final Provider<Scheduler> mainSchedulerProvider;

  public PaymentUseCaseFactory(Provider<PaymentGateway> paymentGatewayProvider,
      Provider<CheckoutService> checkoutServiceProvider,
      Provider<Scheduler> ioSchedulerProvider,
      Provider<Scheduler> mainSchedulerProvider) {
    this.paymentGatewayProvider = paymentGatewayProvider;
    this.checkoutServiceProvider = checkoutServiceProvider;
    this.ioSchedulerProvider = ioSchedulerProvider;
    this.mainSchedulerProvider = mainSchedulerProvider;
  }

  @Override
  public LoginUseCase get() {
    // Arguments are evaluated left to right, so the gateway provider is asked first and the main
    // scheduler last, each once per get().
    return newInstance(paymentGatewayProvider.get(), checkoutServiceProvider.get(), ioSchedulerProvider.get(), mainSchedulerProvider.get());
  }

  public static PaymentUseCaseFactory create(Provider<PaymentGateway> paymentGatewayProvider,
      Provider<CheckoutService> checkoutServiceProvider,
      Provider<Scheduler> ioSchedulerProvider,
      Provider<Scheduler> mainSchedulerProvider) {
    return new PaymentUseCaseFactory(paymentGatewayProvider, checkoutServiceProvider, ioSchedulerProvider, mainSchedulerProvider);
  }

  public static LoginUseCase newInstance(PaymentGateway paymentGateway,
      CheckoutService checkoutService, Scheduler ioScheduler, Scheduler mainScheduler) {
    // Parameter order here must follow the LoginUseCase constructor exactly; the two Scheduler
    // values are told apart only by position.
    return new LoginUseCase(paymentGateway, checkoutService, ioScheduler, mainScheduler);
  }
}
