/*
 * Builds a RevenueCombinedSubscriber from a ReviewRepository and two Schedulers. The constructor
 * stores the three providers, get() resolves them once per call in field order, and newPayouts
 * forwards the results positionally. A new subscriber is produced each time.
 */
package app.report.provider;

import app.data.ReviewRepository;

import javax.inject.Provider;

import dagger.internal.Factory;

import io.reactivex.rxjava3.core.Scheduler;

public final class PayoutsProvider implements Factory<RevenueCombinedSubscriber> {
  private final Provider<ReviewRepository> dataProvider;

  /**
   * rateProvider and clicksProvider are both Provider<Scheduler>, so the compiler cannot catch a
   * swap. They must keep the same relative order in the constructor, create, get() and newPayouts.
   */
  private final Provider<Scheduler> rateProvider;

  private final Provider<Scheduler> clicksProvider;

  public PayoutsProvider(Provider<ReviewRepository> dataProvider, Provider<Scheduler> rateProvider,
      Provider<Scheduler> clicksProvider) {
    this.dataProvider = dataProvider;
    this.rateProvider = rateProvider;
    this.clicksProvider = clicksProvider;
  }

  @Override
  public RevenueCombinedSubscriber get() {
    // If any provider throws, the exception propagates and no subscriber is created; the providers
    // are queried left to right.
    return newPayouts(dataProvider.get(), rateProvider.get(), clicksProvider.get());
  }

  public static PayoutsProvider create(Provider<ReviewRepository> dataProvider,
      Provider<Scheduler> rateProvider, Provider<Scheduler> clicksProvider) {
    return new PayoutsProvider(dataProvider, rateProvider, clicksProvider);
  }

  /**
   * The first Scheduler argument becomes the second constructor argument of
   * RevenueCombinedSubscriber, and the second becomes the third.
   */
  public static RevenueCombinedSubscriber newPayouts(ReviewRepository data, Scheduler rate,
      Scheduler clicks) {
    return new RevenueCombinedSubscriber(data, rate, clicks);
  }
}
