/*
 * Builds a RevenueTrendUseCase from a ReviewRepository, resolving the repository provider lazily
 * in get() and constructing a new use case on each call.
 */
package app.report.provider;

import app.data.ReviewRepository;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class CustomersProvider implements Factory<RevenueTrendUseCase> {
  private final Provider<ReviewRepository> dataProvider;

  public CustomersProvider(Provider<ReviewRepository> dataProvider) {
    this.dataProvider = dataProvider;
  }

  @Override
  public RevenueTrendUseCase get() {
    return newCustomers(dataProvider.get());
  }

  /**
   * Static counterpart of the constructor, wrapping the single repository provider.
   */
  public static CustomersProvider create(Provider<ReviewRepository> dataProvider) {
    return new CustomersProvider(dataProvider);
  }

  /**
   * Shared construction step; get() and direct callers both pass the repository straight through.
   */
  public static RevenueTrendUseCase newCustomers(ReviewRepository data) {
    return new RevenueTrendUseCase(data);
  }
}
