package app.clock;

import injection.InjectChecks;
import injection.InstanceFactory;

public final class SystemClockProvider implements InstanceFactory<Clock> {
  @Override
  public Clock get() {
    // Creates a new ElapsedRealtimeClock on every call.
    return provideClock();
  }

  public static SystemClockProvider getInstance() {
    return InstanceHolder.INSTANCE;
  }

  public static Clock provideClock() {
    // A null from the module fails here with this message, not later at the point of use.
    return (Clock) InjectChecks.checkNotNull(ClockModule.createFallbackClock(), "Cannot return null from a non-@Nullable @Provides method");
  }

  private abstract static class InstanceHolder {
    private static final SystemClockProvider INSTANCE = new SystemClockProvider();
  }
}
