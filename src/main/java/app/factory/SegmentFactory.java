/*
 * A ChartsRepository resolved in get() flows through provideSegment to the module, whose
 * SessionSource is null-checked before return; the factory keeps no result between calls.
 */
package app.factory;

import app.garvenix.ChartsRepository;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import app.data.SessionSource;
import javax.inject.Provider;

/**
 * Dagger factory producing a SessionSource through the module's bindChartsRepository from a
 * ChartsRepository.
 */
public final class SegmentFactory implements Factory<SessionSource> {
  private final RepositoryModule module;

  private final Provider<ChartsRepository> repositoryProvider;

  /**
   * Only records the module and provider; neither is called yet.
   */
  public SegmentFactory(RepositoryModule module, Provider<ChartsRepository> repositoryProvider) {
    this.module = module;
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public SessionSource get() {
    return provideSegment(module, repositoryProvider.get());
  }

  /**
   * Same as the constructor, returning a new factory on each call.
   */
  public static SegmentFactory create(RepositoryModule module,
      Provider<ChartsRepository> repositoryProvider) {
    return new SegmentFactory(module, repositoryProvider);
  }

  public static SessionSource provideSegment(RepositoryModule instance,
      ChartsRepository repository) {
    // A null from bindChartsRepository raises NullPointerException rather than being returned.
    return Preconditions.checkNotNullFromProvides(instance.bindChartsRepository(repository));
  }
}
