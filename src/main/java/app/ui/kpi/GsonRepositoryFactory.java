package app.ui.kpi;

import com.google.gson.Gson;

import javax.inject.Provider;

import dagger.internal.Factory;

/**
 * Creates [WidgetDataMapper] instances from the provided Gson instance.
 **/
public final class GsonRepositoryFactory implements Factory<WidgetDataMapper> {
  /**
   * Supplies the Gson instance of type Gson that is passed to each new mapper.
   */
  private final Provider<Gson> gsonProvider;

  public GsonRepositoryFactory(Provider<Gson> gsonProvider) {
    this.gsonProvider = gsonProvider;
  }

  /**
   * Builds a new mapper on every call, using the provider's current Gson instance.
   */
  @Override
  public WidgetDataMapper get() {
    return newInstance(gsonProvider.get());
  }

  public static GsonRepositoryFactory create(Provider<Gson> gsonProvider) {
    return new GsonRepositoryFactory(gsonProvider);
  }

  /**
   * Builds the mapper straight from a given Gson instance.
   */
  public static WidgetDataMapper newInstance(Gson gson) {
    return new WidgetDataMapper(gson);
  }
}
