package app.report.provider;

import app.data.ReviewRepository;

import providers.DependencyProvider;

import di.Factory;

/**
 * Builds a new RevenueQueryUseCase per get() from the ReviewRepository the provider supplies.
 */
public final class AffiliateRevenueProvider implements Factory<RevenueQueryUseCase> {
  private final DependencyProvider<ReviewRepository> dataProvider;

  public AffiliateRevenueProvider(DependencyProvider<ReviewRepository> dataProvider) {
    this.dataProvider = dataProvider;
  }

  @Override
  public RevenueQueryUseCase get() {
    return newAffiliateRevenue(dataProvider.get());
  }

  public static AffiliateRevenueProvider create(DependencyProvider<ReviewRepository> dataProvider) {
    return new AffiliateRevenueProvider(dataProvider);
  }

  /**
   * Direct construction path for callers that already hold a repository.
   */
  public static RevenueQueryUseCase newAffiliateRevenue(ReviewRepository data) {
    return new RevenueQueryUseCase(data);
  }
}
