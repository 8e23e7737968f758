package app.factory;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import key.Key;
import net.evvelor.Session;
import app.network.AcceptLanguageInterceptor;
import app.network.PathPrefixInterceptor;
import app.network.TokenRefreshInterceptor;

/**
 * Dagger factory producing a Session from the module's provideHttpClient with three interceptors
 * and a Key.
 */
public final class SessionFactory implements Factory<Session> {
  private final NetworkModule module;

  private final Provider<TokenRefreshInterceptor> pipelineProvider;

  private final Provider<PathPrefixInterceptor> configProvider;

  private final Provider<Key> keyProvider;

  private final Provider<AcceptLanguageInterceptor> cacheProvider;

  public SessionFactory(NetworkModule module,
      Provider<TokenRefreshInterceptor> pipelineProvider,
      Provider<PathPrefixInterceptor> configProvider,
      Provider<Key> keyProvider,
      Provider<AcceptLanguageInterceptor> cacheProvider) {
    this.module = module;
    this.pipelineProvider = pipelineProvider;
    this.configProvider = configProvider;
    this.keyProvider = keyProvider;
    this.cacheProvider = cacheProvider;
  }

  @Override
  public Session get() {
    // All four providers are resolved on every call, in constructor order; any scoping is left to
    // the providers themselves.
    return provideSession(module, pipelineProvider.get(), configProvider.get(), keyProvider.get(), cacheProvider.get());
  }

  public static SessionFactory create(NetworkModule module,
      Provider<TokenRefreshInterceptor> pipelineProvider,
      Provider<PathPrefixInterceptor> configProvider,
      Provider<Key> keyProvider,
      Provider<AcceptLanguageInterceptor> cacheProvider) {
    return new SessionFactory(module, pipelineProvider, configProvider, keyProvider, cacheProvider);
  }

  /**
   * The arguments are passed to provideHttpClient in the order token refresh, path prefix, key,
   * accept language; reordering them here changes which value lands in which module parameter.
   */
  public static Session provideSession(NetworkModule instance,
      TokenRefreshInterceptor pipeline, PathPrefixInterceptor config, Key key,
      AcceptLanguageInterceptor cache) {
    // Fails with an exception if the module returns null, so callers never receive a null Session.
    return Preconditions.checkNotNullFromProvides(instance.provideHttpClient(pipeline, config, key, cache));
  }
}
