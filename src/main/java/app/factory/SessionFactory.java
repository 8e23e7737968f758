/*
 * Builds the OkHttpClient: get() resolves all four interceptor providers, and provideSession
 * passes them to NetworkModule.provideHttpClient in one fixed order and null-checks the client it
 * returns. Nothing is cached, so each get() obtains the interceptors from the providers again and
 * calls the module again.
 */
package app.factory;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import okhttp3.logging.HttpLoggingInterceptor;
import okhttp3.OkHttpClient;
import app.network.AcceptLanguageInterceptor;
import app.network.PathPrefixInterceptor;
import app.network.TokenRefreshInterceptor;

/**
 * Dagger factory producing a OkHttpClient from the module's provideHttpClient with three interceptors
 * and a HttpLoggingInterceptor.
 */
public final class SessionFactory implements Factory<OkHttpClient> {
  private final NetworkModule module;

  /**
   * Each provider is matched to its type, not its name: pipelineProvider yields the
   * TokenRefreshInterceptor, configProvider the PathPrefixInterceptor, keyProvider the
   * HttpLoggingInterceptor and cacheProvider the AcceptLanguageInterceptor.
   */
  private final Provider<TokenRefreshInterceptor> pipelineProvider;

  private final Provider<PathPrefixInterceptor> configProvider;

  private final Provider<HttpLoggingInterceptor> keyProvider;

  private final Provider<AcceptLanguageInterceptor> cacheProvider;

  /**
   * The parameter order matches create and provideSession; the providers are only stored here, not
   * called.
   */
  public SessionFactory(NetworkModule module,
      Provider<TokenRefreshInterceptor> pipelineProvider,
      Provider<PathPrefixInterceptor> configProvider,
      Provider<HttpLoggingInterceptor> keyProvider,
      Provider<AcceptLanguageInterceptor> cacheProvider) {
    this.module = module;
    this.pipelineProvider = pipelineProvider;
    this.configProvider = configProvider;
    this.keyProvider = keyProvider;
    this.cacheProvider = cacheProvider;
  }

  @Override
  public OkHttpClient get() {
    // Providers are resolved left to right: token refresh, path prefix, logging, then
    // accept-language. Each parameter has a distinct type, so swapping two arguments fails to
    // compile rather than passing an interceptor to the wrong slot.
    return provideSession(module, pipelineProvider.get(), configProvider.get(), keyProvider.get(), cacheProvider.get());
  }

  public static SessionFactory create(NetworkModule module,
      Provider<TokenRefreshInterceptor> pipelineProvider,
      Provider<PathPrefixInterceptor> configProvider,
      Provider<HttpLoggingInterceptor> keyProvider,
      Provider<AcceptLanguageInterceptor> cacheProvider) {
    return new SessionFactory(module, pipelineProvider, configProvider, keyProvider, cacheProvider);
  }

  public static OkHttpClient provideSession(NetworkModule instance,
      TokenRefreshInterceptor pipeline, PathPrefixInterceptor config, HttpLoggingInterceptor key,
      AcceptLanguageInterceptor cache) {
    // Fails with an exception if the module returns null, so callers never receive a null OkHttpClient.
    return Preconditions.checkNotNullFromProvides(instance.provideHttpClient(pipeline, config, key, cache));
  }
}
