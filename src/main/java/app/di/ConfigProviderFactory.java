package app.di;

/**
 * Supplies xc.k_2 from the module's IO dispatcher, wrapped by wc.j_2.f.
 */
public final class ConfigProviderFactory implements wc.e<xc.k_2> {
  private final CoroutineDispatchersModule component;

  public ConfigProviderFactory(CoroutineDispatchersModule component) {
    this.component = component;
  }

  @Override
  public xc.k_2 get() {
    return provideConfig(component);
  }

  public static ConfigProviderFactory create(CoroutineDispatchersModule component) {
    return new ConfigProviderFactory(component);
  }

  /**
   * Static so generated code can call it without building this factory.
   */
  public static xc.k_2 provideConfig(CoroutineDispatchersModule instance) {
    return wc.j_2.f(instance.provideIoDispatcher());
  }
}
