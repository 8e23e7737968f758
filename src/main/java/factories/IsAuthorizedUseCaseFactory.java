/*
 * Builds IsAuthorizedUseCase objects for Dagger from a PaymentGateway plus ioScheduler and
 * mainScheduler. The constructor and create store the three providers. get() resolves all three
 * providers each time and creates a new use case through newInstance, which also accepts resolved
 * values directly.
 */
package factories;

import javax.inject.Provider;

import app.data.PaymentGateway;

import io.reactivex.rxjava3.core.Scheduler;

import dagger.internal.Factory;

public final class IsAuthorizedUseCaseFactory implements Factory<IsAuthorizedUseCase> {
  private final Provider<PaymentGateway> paymentGatewayProvider;

  private final Provider<Scheduler> ioSchedulerProvider;

  private final Provider<Scheduler> mainSchedulerProvider;

  public IsAuthorizedUseCaseFactory(Provider<PaymentGateway> paymentGatewayProvider,
      Provider<Scheduler> ioSchedulerProvider,
      Provider<Scheduler> mainSchedulerProvider) {
    this.paymentGatewayProvider = paymentGatewayProvider;
    this.ioSchedulerProvider = ioSchedulerProvider;
    this.mainSchedulerProvider = mainSchedulerProvider;
  }

  @Override
  public IsAuthorizedUseCase get() {
    // The gateway comes first and the two Scheduler values follow in I/O-then-main order, matching
    // newInstance's parameters.
    return newInstance(paymentGatewayProvider.get(), ioSchedulerProvider.get(), mainSchedulerProvider.get());
  }

  public static IsAuthorizedUseCaseFactory create(Provider<PaymentGateway> paymentGatewayProvider,
      Provider<Scheduler> ioSchedulerProvider,
      Provider<Scheduler> mainSchedulerProvider) {
    return new IsAuthorizedUseCaseFactory(paymentGatewayProvider, ioSchedulerProvider, mainSchedulerProvider);
  }

  public static IsAuthorizedUseCase newInstance(PaymentGateway paymentGateway, Scheduler ioScheduler,
      Scheduler mainScheduler) {
    return new IsAuthorizedUseCase(paymentGateway, ioScheduler, mainScheduler);
  }
}
