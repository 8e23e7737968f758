package app.clock;

import injection.InjectChecks;
import injection.InstanceFactory;

public final class ClockProvider implements InstanceFactory<Clock> {
  @Override
  public Clock get() {
    // Creates a new DefaultClock on every call.
    return provideClock();
  }

  public static ClockProvider getInstance() {
    return InstanceHolder.INSTANCE;
  }

  public static Clock provideClock() {
    // A null from the module fails here with this message, not later at the point of use.
    return (Clock) InjectChecks.checkNotNull(ClockModule.createDefaultClock(), "Cannot return null from a non-@Nullable @Provides method");
  }

  private abstract static class InstanceHolder {
    private static final ClockProvider INSTANCE = new ClockProvider();
  }
}
