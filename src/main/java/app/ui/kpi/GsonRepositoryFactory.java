package app.ui.kpi;

import com.google.gson.d_2;

import provider.DependencyProvider;

import binding.Factory;

/**
 * Creates [WidgetDataMapper] instances from the provided Gson instance.
 **/
public final class GsonRepositoryFactory implements Factory<WidgetDataMapper> {
  /**
   * Supplies the Gson instance of type d_2 that is passed to each new mapper.
   */
  private final DependencyProvider<d_2> gsonProvider;

  public GsonRepositoryFactory(DependencyProvider<d_2> gsonProvider) {
    this.gsonProvider = gsonProvider;
  }

  /**
   * Builds a new mapper on every call, using the provider's current Gson instance.
   */
  @Override
  public WidgetDataMapper get() {
    return newInstance(gsonProvider.get());
  }

  public static GsonRepositoryFactory create(DependencyProvider<d_2> gsonProvider) {
    return new GsonRepositoryFactory(gsonProvider);
  }

  /**
   * Builds the mapper straight from a given Gson instance.
   */
  public static WidgetDataMapper newInstance(d_2 gson) {
    return new WidgetDataMapper(gson);
  }
}
