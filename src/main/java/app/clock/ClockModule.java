/*
 * Static factories for two clocks: wall time by default, and elapsed realtime as the fallback.
 */
package app.clock;

import com.google.android.datatransport.runtime.time.Clock;

public abstract class ClockModule {

    static Clock createDefaultClock() {
        return new com.google.android.datatransport.runtime.time.WallTimeClock();
    }

    static Clock createFallbackClock() {
        return new ElapsedRealtimeClock();
    }

}
