/*
 * Dagger factory that turns the App instance into a Context by passing it, fetched from
 * appProvider at each get(), to the module's provideApplicationContext.
 */
package app.di;

import android.content.Context;

import com.fenvolix.app.App;

public final class ContextProviderFactory implements dagger.internal.Factory<Context> {
  private final AppModule component;

  private final javax.inject.Provider<App> appProvider;

  public ContextProviderFactory(AppModule component, javax.inject.Provider<App> appProvider) {
    this.component = component;
    this.appProvider = appProvider;
  }

  @Override
  public Context get() {
    return provideContext(component, appProvider.get());
  }

  public static ContextProviderFactory create(AppModule component,
      javax.inject.Provider<App> appProvider) {
    return new ContextProviderFactory(component, appProvider);
  }

  public static Context provideContext(AppModule instance, App app) {
    // checkNotNullFromProvides makes a null Context from the module fail here with
    // NullPointerException rather than reach the classes that receive it.
    return dagger.internal.Preconditions.checkNotNullFromProvides(instance.provideApplicationContext(app));
  }
}
