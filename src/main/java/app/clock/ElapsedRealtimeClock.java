/*
 * Clock that reads SystemClock.elapsedRealtime: milliseconds since boot, including time spent in
 * sleep.
 */
package app.clock;

import android.os.SystemClock;
import com.google.android.datatransport.runtime.time.Clock;

public class ElapsedRealtimeClock implements Clock {

    @Override
    public long getTime() {
        return SystemClock.elapsedRealtime();
    }

}
