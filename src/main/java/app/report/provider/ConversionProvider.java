package app.report.provider;

import app.data.MessageRepository;
import app.data.SettingsRepository;

import providers.DependencyProvider;

import di.Factory;

/**
 * Produces a RevenueGoalsProgressUseCase from a settings repository and a message repository,
 * building a new instance on each call.
 */
public final class ConversionProvider implements Factory<RevenueGoalsProgressUseCase> {
  private final DependencyProvider<SettingsRepository> statsProvider;

  private final DependencyProvider<MessageRepository> rateProvider;

  /**
   * The two providers have different types, so their order is checked at compile time.
   */
  public ConversionProvider(DependencyProvider<SettingsRepository> statsProvider,
      DependencyProvider<MessageRepository> rateProvider) {
    this.statsProvider = statsProvider;
    this.rateProvider = rateProvider;
  }

  @Override
  public RevenueGoalsProgressUseCase get() {
    return newConversion(statsProvider.get(), rateProvider.get());
  }

  public static ConversionProvider create(DependencyProvider<SettingsRepository> statsProvider,
      DependencyProvider<MessageRepository> rateProvider) {
    return new ConversionProvider(statsProvider, rateProvider);
  }

  public static RevenueGoalsProgressUseCase newConversion(SettingsRepository stats,
      MessageRepository rate) {
    return new RevenueGoalsProgressUseCase(stats, rate);
  }
}
