/*
 * Builds a RevenueGoalsProgressUseCase from a SettingsRepository and a MessageRepository. Both
 * providers are kept unresolved until get(), which unwraps them in field order and delegates to
 * newConversion. Each call creates a new use case, and nothing is cached between calls.
 */
package app.report.provider;

import app.data.MessageRepository;
import app.data.SettingsRepository;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class ConversionProvider implements Factory<RevenueGoalsProgressUseCase> {
  private final Provider<SettingsRepository> statsProvider;

  private final Provider<MessageRepository> rateProvider;

  public ConversionProvider(Provider<SettingsRepository> statsProvider,
      Provider<MessageRepository> rateProvider) {
    // Only references are stored here; neither repository is obtained until get() is called.
    this.statsProvider = statsProvider;
    this.rateProvider = rateProvider;
  }

  @Override
  public RevenueGoalsProgressUseCase get() {
    // The settings repository is resolved before the message repository; since their types differ,
    // an argument swap would not compile.
    return newConversion(statsProvider.get(), rateProvider.get());
  }

  public static ConversionProvider create(Provider<SettingsRepository> statsProvider,
      Provider<MessageRepository> rateProvider) {
    return new ConversionProvider(statsProvider, rateProvider);
  }

  /**
   * Static path for callers that already hold both repositories.
   */
  public static RevenueGoalsProgressUseCase newConversion(SettingsRepository stats,
      MessageRepository rate) {
    return new RevenueGoalsProgressUseCase(stats, rate);
  }
}
