/*
 * Dagger factory for an RxJava Scheduler taken from a CoroutineDispatchersModule. It holds only
 * the module and calls it again on every get(), so any reuse of a single Scheduler instance is up
 * to the module.
 */
package app.di;

/**
 * Supplies io.reactivex.rxjava3.core.Scheduler from the module's IO dispatcher, wrapped by dagger.internal.Preconditions.f.
 */
public final class ConfigProviderFactory implements dagger.internal.Factory<io.reactivex.rxjava3.core.Scheduler> {
  private final CoroutineDispatchersModule component;

  public ConfigProviderFactory(CoroutineDispatchersModule component) {
    this.component = component;
  }

  @Override
  public io.reactivex.rxjava3.core.Scheduler get() {
    return provideConfig(component);
  }

  public static ConfigProviderFactory create(CoroutineDispatchersModule component) {
    return new ConfigProviderFactory(component);
  }

  public static io.reactivex.rxjava3.core.Scheduler provideConfig(CoroutineDispatchersModule instance) {
    // A null from provideIoDispatcher raises NullPointerException here.
    return dagger.internal.Preconditions.checkNotNullFromProvides(instance.provideIoDispatcher());
  }
}
