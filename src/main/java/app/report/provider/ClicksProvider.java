/*
 * Builds a RevenueSummaryUseCase around a ReviewRepository, fetching the repository from its
 * provider only inside get(), with a new use case per call.
 */
package app.report.provider;

import app.data.ReviewRepository;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class ClicksProvider implements Factory<RevenueSummaryUseCase> {
  private final Provider<ReviewRepository> dataProvider;

  public ClicksProvider(Provider<ReviewRepository> dataProvider) {
    this.dataProvider = dataProvider;
  }

  @Override
  public RevenueSummaryUseCase get() {
    return newClicks(dataProvider.get());
  }

  /**
   * Static factory equivalent to the constructor, taking the single repository provider.
   */
  public static ClicksProvider create(Provider<ReviewRepository> dataProvider) {
    return new ClicksProvider(dataProvider);
  }

  /**
   * Direct construction path used by get(); it forwards the repository unchanged.
   */
  public static RevenueSummaryUseCase newClicks(ReviewRepository data) {
    return new RevenueSummaryUseCase(data);
  }
}
