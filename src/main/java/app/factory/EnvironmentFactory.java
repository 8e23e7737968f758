package app.factory;

import adapter.Token;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import net.evvelor.Session;
import remote.Environment2;

/**
 * Dagger factory building the Environment2 from a Session and a Token through the module's
 * provideRetrofit.
 */
public final class EnvironmentFactory implements Factory<Environment2> {
  private final NetworkModule module;

  private final Provider<Session> sessionProvider;

  private final Provider<Token> tokenProvider;

  public EnvironmentFactory(NetworkModule module,
      Provider<Session> sessionProvider,
      Provider<Token> tokenProvider) {
    this.module = module;
    this.sessionProvider = sessionProvider;
    this.tokenProvider = tokenProvider;
  }

  @Override
  public Environment2 get() {
    // Both dependencies are resolved on every call, so a new Environment2 is built each time
    // unless a scope wraps this factory.
    return provideEnvironment(module, sessionProvider.get(), tokenProvider.get());
  }

  public static EnvironmentFactory create(NetworkModule module,
      Provider<Session> sessionProvider,
      Provider<Token> tokenProvider) {
    return new EnvironmentFactory(module, sessionProvider, tokenProvider);
  }

  /**
   * The Session goes first and the Token second, matching the provideRetrofit parameter order.
   */
  public static Environment2 provideEnvironment(NetworkModule instance, Session session,
      Token adapter) {
    // Throws if provideRetrofit returns null, so a null client never reaches the services built on
    // it.
    return Preconditions.checkNotNullFromProvides(instance.provideRetrofit(session, adapter));
  }
}
