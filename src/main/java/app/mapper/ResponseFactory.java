/*
 * Builds a Mapper from the AppComponent's reverse sales-report method, taking three collaborators
 * from providers each time get() runs. The positions match the reverse types: primary gives
 * SensorDataReverseMapper, secondary gives ProfileReverseMapper, and tertiary gives
 * ModelToResponseConverter. The factory holds only the component and the providers, so it never
 * reuses a Mapper it has built.
 */
package app.mapper;

import app.converters.ModelToResponseConverter;
import app.mapper4.ProfileReverseMapper;
import app.mapper4.SensorDataReverseMapper;
import javax.inject.Provider;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import app.di4.AppComponent;

public final class ResponseFactory implements Factory {
  private final AppComponent component;

  private final Provider primaryProvider;

  private final Provider secondaryProvider;

  /**
   * Must supply a ModelToResponseConverter, which becomes the third argument to the component.
   */
  private final Provider tertiaryProvider;

  public ResponseFactory(AppComponent component, Provider primaryProvider,
      Provider secondaryProvider, Provider tertiaryProvider) {
    this.component = component;
    this.primaryProvider = primaryProvider;
    this.secondaryProvider = secondaryProvider;
    this.tertiaryProvider = tertiaryProvider;
  }

  public static ResponseFactory create(AppComponent component,
      Provider primaryProvider, Provider secondaryProvider,
      Provider tertiaryProvider) {
    return new ResponseFactory(component, primaryProvider, secondaryProvider, tertiaryProvider);
  }

  /**
   * Accepts the collaborators directly, skipping the providers; Preconditions throws
   * NullPointerException if the component returns null.
   */
  public static Mapper provideResponse(AppComponent component,
      SensorDataReverseMapper sensorDataReverseMapper, ProfileReverseMapper profileReverseMapper,
      ModelToResponseConverter modelToResponseConverter) {
    return Preconditions.checkNotNullFromProvides(component
        .createSalesReportReverseMapper(sensorDataReverseMapper, profileReverseMapper, modelToResponseConverter));
  }

  @Override
  public Mapper get() {
    // Arguments are evaluated left to right, so the providers are queried primary first; a wrong
    // type from any one throws ClassCastException and the later providers are not asked.
    return provideResponse(component, (SensorDataReverseMapper) primaryProvider.get(), (ProfileReverseMapper) secondaryProvider.get(), (ModelToResponseConverter) tertiaryProvider.get());
  }
}
