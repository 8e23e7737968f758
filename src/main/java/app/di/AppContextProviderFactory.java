package app.di;

import android.content.Context;

import resources.ResourceProvider;

/**
 * Supplies ResourceProvider by passing a Context into the module's provideDataStore.
 */
public final class AppContextProviderFactory implements wc.e<ResourceProvider> {
  private final AppModule component;

  private final pd.a_2<Context> contextProvider;

  public AppContextProviderFactory(AppModule component, pd.a_2<Context> contextProvider) {
    this.component = component;
    this.contextProvider = contextProvider;
  }

  @Override
  public ResourceProvider get() {
    return provideDisplayContext(component, contextProvider.get());
  }

  public static AppContextProviderFactory create(AppModule component,
      pd.a_2<Context> contextProvider) {
    return new AppContextProviderFactory(component, contextProvider);
  }

  /**
   * Static form for callers already holding a Context; result passes through wc.j_2.f.
   */
  public static ResourceProvider provideDisplayContext(AppModule instance, Context context) {
    return wc.j_2.f(instance.provideDataStore(context));
  }
}
