/*
 * Each get() pulls a SalesMetricsRepository from repositoryProvider and routes it through
 * provideReport, so the module runs once per call and a null result is rejected.
 */
package app.factory;

import app.garvenix.SalesMetricsRepository;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import app.data.OfferRepository;
import javax.inject.Provider;

/**
 * Dagger factory producing an OfferRepository through the module's bindSalesMetricsRepository from a
 * SalesMetricsRepository.
 */
public final class ReportFactory implements Factory<OfferRepository> {
  private final RepositoryModule module;

  /**
   * Source of the repository handed to the module; it is queried on every get().
   */
  private final Provider<SalesMetricsRepository> repositoryProvider;

  public ReportFactory(RepositoryModule module,
      Provider<SalesMetricsRepository> repositoryProvider) {
    this.module = module;
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public OfferRepository get() {
    return provideReport(module, repositoryProvider.get());
  }

  public static ReportFactory create(RepositoryModule module,
      Provider<SalesMetricsRepository> repositoryProvider) {
    return new ReportFactory(module, repositoryProvider);
  }

  public static OfferRepository provideReport(RepositoryModule instance,
      SalesMetricsRepository repository) {
    // A null return from the module surfaces as NullPointerException, so callers do not receive a
    // null OfferRepository.
    return Preconditions.checkNotNullFromProvides(instance.bindSalesMetricsRepository(repository));
  }
}
