package app.report.provider;

import app.data.ReviewRepository;

import providers.DependencyProvider;

import di.Factory;

/**
 * Despite its name, this class produces a RevenueSummaryUseCase backed by ReviewRepository, a new
 * one per call.
 */
public final class ClicksProvider implements Factory<RevenueSummaryUseCase> {
  private final DependencyProvider<ReviewRepository> dataProvider;

  public ClicksProvider(DependencyProvider<ReviewRepository> dataProvider) {
    this.dataProvider = dataProvider;
  }

  @Override
  public RevenueSummaryUseCase get() {
    return newClicks(dataProvider.get());
  }

  public static ClicksProvider create(DependencyProvider<ReviewRepository> dataProvider) {
    return new ClicksProvider(dataProvider);
  }

  /**
   * Wraps the given repository without resolving any provider.
   */
  public static RevenueSummaryUseCase newClicks(ReviewRepository data) {
    return new RevenueSummaryUseCase(data);
  }
}
