package app.factory;

import retrofit2.converter.gson.GsonConverterFactory;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;

/**
 * Dagger factory building the Retrofit from a OkHttpClient and a GsonConverterFactory through the module's
 * provideRetrofit.
 */
public final class EnvironmentFactory implements Factory<Retrofit> {
  private final NetworkModule module;

  private final Provider<OkHttpClient> sessionProvider;

  private final Provider<GsonConverterFactory> tokenProvider;

  public EnvironmentFactory(NetworkModule module,
      Provider<OkHttpClient> sessionProvider,
      Provider<GsonConverterFactory> tokenProvider) {
    this.module = module;
    this.sessionProvider = sessionProvider;
    this.tokenProvider = tokenProvider;
  }

  @Override
  public Retrofit get() {
    // Both dependencies are resolved on every call, so a new Retrofit is built each time
    // unless a scope wraps this factory.
    return provideEnvironment(module, sessionProvider.get(), tokenProvider.get());
  }

  public static EnvironmentFactory create(NetworkModule module,
      Provider<OkHttpClient> sessionProvider,
      Provider<GsonConverterFactory> tokenProvider) {
    return new EnvironmentFactory(module, sessionProvider, tokenProvider);
  }

  /**
   * The OkHttpClient goes first and the GsonConverterFactory second, matching the provideRetrofit parameter order.
   */
  public static Retrofit provideEnvironment(NetworkModule instance, OkHttpClient session,
      GsonConverterFactory adapter) {
    // Throws if provideRetrofit returns null, so a null client never reaches the services built on
    // it.
    return Preconditions.checkNotNullFromProvides(instance.provideRetrofit(session, adapter));
  }
}
