/*
 * Builds a RevenueGoalsSubscriber from a settings repository, a message repository and two
 * Schedulers. The constructor only stores the four providers. get() resolves them in field order
 * and passes the results to newClicksEarning, which constructs a new subscriber on every call.
 */
package app.report.provider;

import app.data.MessageRepository;
import app.data.SettingsRepository;

import javax.inject.Provider;

import dagger.internal.Factory;

import io.reactivex.rxjava3.core.Scheduler;

public final class ClicksEarningProvider implements Factory<RevenueGoalsSubscriber> {
  private final Provider<SettingsRepository> statsProvider;

  private final Provider<MessageRepository> rateProvider;

  /**
   * This and clicksProvider share the Scheduler type, so the compiler cannot tell them apart.
   * Their relative order through the constructor, create, get(), newClicksEarning and the
   * RevenueGoalsSubscriber constructor must stay aligned, or the schedulers swap silently.
   */
  private final Provider<Scheduler> customerProvider;

  private final Provider<Scheduler> clicksProvider;

  public ClicksEarningProvider(Provider<SettingsRepository> statsProvider,
      Provider<MessageRepository> rateProvider, Provider<Scheduler> customerProvider,
      Provider<Scheduler> clicksProvider) {
    this.statsProvider = statsProvider;
    this.rateProvider = rateProvider;
    this.customerProvider = customerProvider;
    this.clicksProvider = clicksProvider;
  }

  @Override
  public RevenueGoalsSubscriber get() {
    // Each provider is called once per invocation, left to right. An exception from any provider
    // aborts creation before the subscriber is constructed.
    return newClicksEarning(statsProvider.get(), rateProvider.get(), customerProvider.get(), clicksProvider.get());
  }

  public static ClicksEarningProvider create(Provider<SettingsRepository> statsProvider,
      Provider<MessageRepository> rateProvider, Provider<Scheduler> customerProvider,
      Provider<Scheduler> clicksProvider) {
    return new ClicksEarningProvider(statsProvider, rateProvider, customerProvider, clicksProvider);
  }

  /**
   * Passes the schedulers through in the order received; customer before clicks is the order
   * RevenueGoalsSubscriber receives them.
   */
  public static RevenueGoalsSubscriber newClicksEarning(SettingsRepository stats,
      MessageRepository rate, Scheduler customer, Scheduler clicks) {
    return new RevenueGoalsSubscriber(stats, rate, customer, clicks);
  }
}
