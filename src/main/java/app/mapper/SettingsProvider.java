package app.mapper;

import data.mapper.DayPairFromDtoMapper;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Builds a DayPairFromDtoMapper from MapperFactory.createResponseToModelConverter on every get() call.
 * Nothing is cached.
 */
public final class SettingsProvider implements Factory {
  private final MapperFactory component;

  public SettingsProvider(MapperFactory component) {
    this.component = component;
  }

  public static SettingsProvider create(MapperFactory component) {
    return new SettingsProvider(component);
  }

  public static DayPairFromDtoMapper provideSettings(MapperFactory component) {
    // The result of Preconditions.f is cast, so a different type throws a ClassCastException.
    return (DayPairFromDtoMapper) Preconditions.checkNotNullFromProvides(component.createResponseToModelConverter());
  }

  @Override
  public DayPairFromDtoMapper get() {
    return provideSettings(component);
  }
}
