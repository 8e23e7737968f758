package app.mapper;

import data.mapper.DayPairToDtoMapper;
import wc.e;
import wc.j_2;

/**
 * Builds a DayPairToDtoMapper from MapperFactory.createDayPairToDtoOptions, not
 * createDayPairToDto, on every get() call.
 */
public final class OptionsProvider implements e {
  private final MapperFactory component;

  public OptionsProvider(MapperFactory component) {
    this.component = component;
  }

  public static OptionsProvider create(MapperFactory component) {
    return new OptionsProvider(component);
  }

  public static DayPairToDtoMapper provideOptions(MapperFactory component) {
    // The result of j_2.f is cast, so a different type throws a ClassCastException.
    return (DayPairToDtoMapper) j_2.f(component.createDayPairToDtoOptions());
  }

  @Override
  public DayPairToDtoMapper get() {
    return provideOptions(component);
  }
}
