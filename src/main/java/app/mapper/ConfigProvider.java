package app.mapper;

import data.mapper.DayPairToDtoMapper;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Builds a DayPairToDtoMapper from MapperFactory.createDoubleToConversionRateDtoMapper on every get() call. Nothing
 * is cached.
 */
public final class ConfigProvider implements Factory {
  private final MapperFactory component;

  public ConfigProvider(MapperFactory component) {
    this.component = component;
  }

  public static ConfigProvider create(MapperFactory component) {
    return new ConfigProvider(component);
  }

  public static DayPairToDtoMapper provideConfig(MapperFactory component) {
    // The result of Preconditions.f is cast, so a different type throws a ClassCastException.
    return (DayPairToDtoMapper) Preconditions.checkNotNullFromProvides(component.createDoubleToConversionRateDtoMapper());
  }

  @Override
  public DayPairToDtoMapper get() {
    return provideConfig(component);
  }
}
