/*
 * Supplies ModelToResponseConverter instances through one shared, stateless factory object. Each
 * get() call constructs a new converter rather than returning a stored one.
 */
package app.converters;

import dagger.internal.Factory;

public final class ReportHelperProvider implements Factory<ModelToResponseConverter> {
  @Override
  public ModelToResponseConverter get() {
    return newHelper();
  }

  public static ReportHelperProvider create() {
    return InstanceHolder.INSTANCE;
  }

  public static ModelToResponseConverter newHelper() {
    return new ModelToResponseConverter();
  }

  /**
   * Holder class: class initialization gives a single, lazily created factory without explicit
   * locking.
   */
  private static final class InstanceHolder {
    static final ReportHelperProvider INSTANCE = new ReportHelperProvider();
  }
}
