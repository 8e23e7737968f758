package app.mapper;

import data.mapper.DayPairToDtoMapper;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Builds a DayPairToDtoMapper from MapperFactory.createDoubleToCancellationRateDtoMapper, not
 * createDoubleToConversionRateDtoMapper, on every get() call.
 */
public final class OptionsProvider implements Factory {
  private final MapperFactory component;

  public OptionsProvider(MapperFactory component) {
    this.component = component;
  }

  public static OptionsProvider create(MapperFactory component) {
    return new OptionsProvider(component);
  }

  public static DayPairToDtoMapper provideOptions(MapperFactory component) {
    // The result of Preconditions.f is cast, so a different type throws a ClassCastException.
    return (DayPairToDtoMapper) Preconditions.checkNotNullFromProvides(component.createDoubleToCancellationRateDtoMapper());
  }

  @Override
  public DayPairToDtoMapper get() {
    return provideOptions(component);
  }
}
