package app.report.provider;

import app.data.MessageRepository;
import app.data.SettingsRepository;

import providers.DependencyProvider;

import di.Factory;

import schedulers.Scheduler;

/**
 * Produces a RevenueGoalsSubscriber; it takes two providers of the same Scheduler type.
 */
public final class ClicksEarningProvider implements Factory<RevenueGoalsSubscriber> {
  private final DependencyProvider<SettingsRepository> statsProvider;

  private final DependencyProvider<MessageRepository> rateProvider;

  private final DependencyProvider<Scheduler> customerProvider;

  private final DependencyProvider<Scheduler> clicksProvider;

  /**
   * customerProvider and clicksProvider share a type, so swapping them still compiles but hands
   * the schedulers to the wrong constructor slots. They go third and fourth, in that order.
   */
  public ClicksEarningProvider(DependencyProvider<SettingsRepository> statsProvider,
      DependencyProvider<MessageRepository> rateProvider, DependencyProvider<Scheduler> customerProvider,
      DependencyProvider<Scheduler> clicksProvider) {
    this.statsProvider = statsProvider;
    this.rateProvider = rateProvider;
    this.customerProvider = customerProvider;
    this.clicksProvider = clicksProvider;
  }

  @Override
  public RevenueGoalsSubscriber get() {
    return newClicksEarning(statsProvider.get(), rateProvider.get(), customerProvider.get(), clicksProvider.get());
  }

  public static ClicksEarningProvider create(DependencyProvider<SettingsRepository> statsProvider,
      DependencyProvider<MessageRepository> rateProvider, DependencyProvider<Scheduler> customerProvider,
      DependencyProvider<Scheduler> clicksProvider) {
    return new ClicksEarningProvider(statsProvider, rateProvider, customerProvider, clicksProvider);
  }

  /**
   * Positional order must match the RevenueGoalsSubscriber constructor, especially the two
   * Scheduler arguments.
   */
  public static RevenueGoalsSubscriber newClicksEarning(SettingsRepository stats,
      MessageRepository rate, Scheduler customer, Scheduler clicks) {
    return new RevenueGoalsSubscriber(stats, rate, customer, clicks);
  }
}
