/*
 * Supplies ResponseToModelConverter instances through one shared, stateless factory object. Each
 * get() or newHelper() call constructs a fresh converter, and no instance is kept.
 */
package app.converters;

import dagger.internal.Factory;

public final class ConfigHelperProvider implements Factory<ResponseToModelConverter> {
  @Override
  public ResponseToModelConverter get() {
    return newHelper();
  }

  public static ConfigHelperProvider create() {
    return InstanceHolder.INSTANCE;
  }

  public static ResponseToModelConverter newHelper() {
    return new ResponseToModelConverter();
  }

  /**
   * The JVM initializes this nested class, and so INSTANCE, only when create() first reads it, and
   * it does so exactly once.
   */
  private static final class InstanceHolder {
    static final ConfigHelperProvider INSTANCE = new ConfigHelperProvider();
  }
}
