package app.di;

/**
 * Supplies xc.k_2 from the module's default dispatcher, wrapped by wc.j_2.f.
 */
public final class StoreProviderFactory implements wc.e<xc.k_2> {
  private final CoroutineDispatchersModule component;

  public StoreProviderFactory(CoroutineDispatchersModule component) {
    this.component = component;
  }

  @Override
  public xc.k_2 get() {
    return provideStore(component);
  }

  public static StoreProviderFactory create(CoroutineDispatchersModule component) {
    return new StoreProviderFactory(component);
  }

  /**
   * Static so generated code can call it without building this factory.
   */
  public static xc.k_2 provideStore(CoroutineDispatchersModule instance) {
    return wc.j_2.f(instance.provideDefaultDispatcher());
  }
}
