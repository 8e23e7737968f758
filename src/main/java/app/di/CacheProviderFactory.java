/*
 * Dagger factory that supplies the DispatcherProvider binding from the module's
 * provideAppDispatchers, and get() and the static provideCache take the same path.
 */
package app.di;

import app.dispatch.DispatcherProvider;

public final class CacheProviderFactory implements dagger.internal.Factory<DispatcherProvider> {
  private final AppModule component;

  public CacheProviderFactory(AppModule component) {
    this.component = component;
  }

  @Override
  public DispatcherProvider get() {
    return provideCache(component);
  }

  public static CacheProviderFactory create(AppModule component) {
    return new CacheProviderFactory(component);
  }

  public static DispatcherProvider provideCache(AppModule instance) {
    // Throws NullPointerException rather than returning a null dispatcher provider.
    return dagger.internal.Preconditions.checkNotNullFromProvides(instance.provideAppDispatchers());
  }
}
