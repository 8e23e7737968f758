/*
 * Dagger factory that supplies LocalStorage by calling the module's provideLocalStorage on each
 * get(), and it keeps no cache of its own.
 */
package app.di;

import storage.LocalStorage;

public final class AuthProviderFactory implements dagger.internal.Factory<LocalStorage> {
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

  public static LocalStorage provideAuth(AppModule instance) {
    // A null from provideLocalStorage becomes a NullPointerException here.
    return dagger.internal.Preconditions.checkNotNullFromProvides(instance.provideLocalStorage());
  }
}
