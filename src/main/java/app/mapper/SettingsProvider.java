package app.mapper;

import data.mapper.DayPairFromDtoMapper;
import wc.e;
import wc.j_2;

/**
 * Builds a DayPairFromDtoMapper from MapperFactory.createDayPairFromDto on every get() call.
 * Nothing is cached.
 */
public final class SettingsProvider implements e {
  private final MapperFactory component;

  public SettingsProvider(MapperFactory component) {
    this.component = component;
  }

  public static SettingsProvider create(MapperFactory component) {
    return new SettingsProvider(component);
  }

  public static DayPairFromDtoMapper provideSettings(MapperFactory component) {
    // The result of j_2.f is cast, so a different type throws a ClassCastException.
    return (DayPairFromDtoMapper) j_2.f(component.createDayPairFromDto());
  }

  @Override
  public DayPairFromDtoMapper get() {
    return provideSettings(component);
  }
}
