/*
 * Builds a Mapper from the AppComponent's sales-report method using three collaborators, each
 * resolved from its own provider when get() runs. The providers map by position: primary to
 * SensorDataMapper, secondary to ProfileMapper, tertiary to ResponseToModelConverter. Nothing is
 * cached, so each get() resolves all three providers and calls the component once.
 */
package app.mapper;

import app.mapper4.ProfileMapper;
import app.mapper4.SensorDataMapper;
import app.converters.ResponseToModelConverter;
import javax.inject.Provider;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import app.di4.AppComponent;

public final class FetchRequestFactory implements Factory {
  private final AppComponent component;

  /**
   * Must yield a SensorDataMapper, since get() casts its value to that type.
   */
  private final Provider primaryProvider;

  private final Provider secondaryProvider;

  private final Provider tertiaryProvider;

  public FetchRequestFactory(AppComponent component, Provider primaryProvider,
      Provider secondaryProvider, Provider tertiaryProvider) {
    this.component = component;
    this.primaryProvider = primaryProvider;
    this.secondaryProvider = secondaryProvider;
    this.tertiaryProvider = tertiaryProvider;
  }

  public static FetchRequestFactory create(AppComponent component,
      Provider primaryProvider, Provider secondaryProvider,
      Provider tertiaryProvider) {
    return new FetchRequestFactory(component, primaryProvider, secondaryProvider, tertiaryProvider);
  }

  /**
   * Takes ready-made collaborators, so callers can bypass the providers; a null result from the
   * component throws NullPointerException.
   */
  public static Mapper provideFetchRequest(AppComponent component,
      SensorDataMapper sensorDataMapper, ProfileMapper profileMapper,
      ResponseToModelConverter responseToModelConverter) {
    return Preconditions.checkNotNullFromProvides(component
        .createSalesReportMapper(sensorDataMapper, profileMapper, responseToModelConverter));
  }

  @Override
  public Mapper get() {
    // Java evaluates arguments left to right, so the providers are asked in primary, secondary,
    // tertiary order; a wrong type from any one throws ClassCastException and the later providers
    // are not asked.
    return provideFetchRequest(component, (SensorDataMapper) primaryProvider.get(), (ProfileMapper) secondaryProvider.get(), (ResponseToModelConverter) tertiaryProvider.get());
  }
}
