package app.di;

import storage.LocalStorage;

/**
 * Supplies LocalStorage by delegating to the module's provideLocalStorage on each request.
 */
public final class AuthProviderFactory implements wc.e<LocalStorage> {
  private final AppModule component;

  public AuthProviderFactory(AppModule component) {
    this.component = component;
  }

  @Override
  public LocalStorage get() {
    return provideAuth(component);
  }

  public static AuthProviderFactory create(AppModule component) {
    return new AuthProviderFactory(component);
  }

  /**
   * The module alone decides whether repeated calls share one LocalStorage instance.
   */
  public static LocalStorage provideAuth(AppModule instance) {
    return wc.j_2.f(instance.provideLocalStorage());
  }
}
