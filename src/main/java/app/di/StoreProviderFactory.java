/*
 * Dagger factory for a second Scheduler binding from CoroutineDispatchersModule. It is built like
 * ConfigProviderFactory but calls a different module method, provideDefaultDispatcher.
 */
package app.di;

/**
 * Supplies io.reactivex.rxjava3.core.Scheduler from the module's default dispatcher, wrapped by dagger.internal.Preconditions.f.
 */
public final class StoreProviderFactory implements dagger.internal.Factory<io.reactivex.rxjava3.core.Scheduler> {
  private final CoroutineDispatchersModule component;

  public StoreProviderFactory(CoroutineDispatchersModule component) {
    this.component = component;
  }

  @Override
  public io.reactivex.rxjava3.core.Scheduler get() {
    return provideStore(component);
  }

  public static StoreProviderFactory create(CoroutineDispatchersModule component) {
    return new StoreProviderFactory(component);
  }

  public static io.reactivex.rxjava3.core.Scheduler provideStore(CoroutineDispatchersModule instance) {
    // get() routes through here, so injected and static callers both go through the check, which
    // throws NullPointerException on a null Scheduler.
    return dagger.internal.Preconditions.checkNotNullFromProvides(instance.provideDefaultDispatcher());
  }
}
