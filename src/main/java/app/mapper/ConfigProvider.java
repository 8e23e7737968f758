package app.mapper;

import data.mapper.DayPairToDtoMapper;
import wc.e;
import wc.j_2;

/**
 * Builds a DayPairToDtoMapper from MapperFactory.createDayPairToDto on every get() call. Nothing
 * is cached.
 */
public final class ConfigProvider implements e {
  private final MapperFactory component;

  public ConfigProvider(MapperFactory component) {
    this.component = component;
  }

  public static ConfigProvider create(MapperFactory component) {
    return new ConfigProvider(component);
  }

  public static DayPairToDtoMapper provideConfig(MapperFactory component) {
    // The result of j_2.f is cast, so a different type throws a ClassCastException.
    return (DayPairToDtoMapper) j_2.f(component.createDayPairToDto());
  }

  @Override
  public DayPairToDtoMapper get() {
    return provideConfig(component);
  }
}
