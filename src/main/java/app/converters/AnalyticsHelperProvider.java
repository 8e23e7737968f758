/*
 * Supplies MapToDataConverter instances through one shared, stateless factory object. Each get()
 * builds a new converter, so nothing is cached between calls.
 */
package app.converters;

import dagger.internal.Factory;

public final class AnalyticsHelperProvider implements Factory<MapToDataConverter> {
  @Override
  public MapToDataConverter get() {
    return newHelper();
  }

  public static AnalyticsHelperProvider create() {
    return InstanceHolder.INSTANCE;
  }

  public static MapToDataConverter newHelper() {
    return new MapToDataConverter();
  }

  /**
   * Lazy-holder idiom: the JVM creates INSTANCE once, safely across threads, the first time
   * create() touches this class.
   */
  private static final class InstanceHolder {
    static final AnalyticsHelperProvider INSTANCE = new AnalyticsHelperProvider();
  }
}
