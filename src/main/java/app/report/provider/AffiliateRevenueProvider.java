/*
 * Builds a RevenueQueryUseCase from a ReviewRepository. The repository provider is resolved only
 * when get() runs, and each call yields a new use case.
 */
package app.report.provider;

import app.data.ReviewRepository;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class AffiliateRevenueProvider implements Factory<RevenueQueryUseCase> {
  private final Provider<ReviewRepository> dataProvider;

  public AffiliateRevenueProvider(Provider<ReviewRepository> dataProvider) {
    this.dataProvider = dataProvider;
  }

  @Override
  public RevenueQueryUseCase get() {
    // The repository is fetched anew from its provider on every call; whether that repository is
    // shared depends on how the provider is bound.
    return newAffiliateRevenue(dataProvider.get());
  }

  public static AffiliateRevenueProvider create(Provider<ReviewRepository> dataProvider) {
    return new AffiliateRevenueProvider(dataProvider);
  }

  /**
   * Static builder shared by get() and by any caller that already holds a repository.
   */
  public static RevenueQueryUseCase newAffiliateRevenue(ReviewRepository data) {
    return new RevenueQueryUseCase(data);
  }
}
