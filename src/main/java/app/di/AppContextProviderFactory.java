/*
 * Dagger factory that yields a ResourceProvider by handing a Context to the module's
 * provideDataStore method. The Context is fetched from its provider on every get(), never in the
 * constructor.
 */
package app.di;

import android.content.Context;

import resources.ResourceProvider;

public final class AppContextProviderFactory implements dagger.internal.Factory<ResourceProvider> {
  private final AppModule component;

  private final javax.inject.Provider<Context> contextProvider;

  public AppContextProviderFactory(AppModule component, javax.inject.Provider<Context> contextProvider) {
    this.component = component;
    this.contextProvider = contextProvider;
  }

  @Override
  public ResourceProvider get() {
    // Each call resolves the Context afresh and calls the module again, and this class keeps no
    // cached result.
    return provideDisplayContext(component, contextProvider.get());
  }

  public static AppContextProviderFactory create(AppModule component,
      javax.inject.Provider<Context> contextProvider) {
    return new AppContextProviderFactory(component, contextProvider);
  }

  /**
   * Static form for callers already holding a Context; result passes through dagger.internal.Preconditions.f.
   */
  public static ResourceProvider provideDisplayContext(AppModule instance, Context context) {
    // checkNotNullFromProvides throws NullPointerException if provideDataStore returns null, so
    // get() never hands out null.
    return dagger.internal.Preconditions.checkNotNullFromProvides(instance.provideDataStore(context));
  }
}
