/*
 * Dagger-style singleton factory for the fallback Clock. The instance is held in a holder class,
 * and each get builds a new ElapsedRealtimeClock through ClockModule.
 */
package app.clock;

import com.google.android.datatransport.runtime.dagger.internal.Preconditions;
import com.google.android.datatransport.runtime.dagger.internal.Factory;
import com.google.android.datatransport.runtime.time.Clock;

public final class SystemClockProvider implements Factory<Clock> {
  @Override
  public Clock get() {
    return provideClock();
  }

  public static SystemClockProvider getInstance() {
    return InstanceHolder.INSTANCE;
  }

  public static Clock provideClock() {
    // If the module returns null, this throws NullPointerException carrying the message instead of
    // handing out a null Clock.
    return (Clock) Preconditions.checkNotNull(ClockModule.createFallbackClock(), "Cannot return null from a non-@Nullable @Provides method");
  }

  private abstract static class InstanceHolder {
    private static final SystemClockProvider INSTANCE = new SystemClockProvider();
  }
}
