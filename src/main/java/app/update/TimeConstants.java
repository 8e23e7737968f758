/*
 * Fixed time limits in seconds, read only through the two static getters.
 */
package app.update;

import java.util.concurrent.TimeUnit;

public abstract class TimeConstants {
    /**
     * Five minutes: 5 × 60 = 300 seconds.
     */
    private static final long DEFAULT_TIMEOUT_SECONDS = TimeUnit.MINUTES.toSeconds(5);
    /**
     * Ten hours: 10 × 3600 = 36000 seconds.
     */
    private static final long MAX_AGE_SECONDS = TimeUnit.HOURS.toSeconds(10);

    public static final long getTimeoutSeconds() {
        return DEFAULT_TIMEOUT_SECONDS;
    }

    public static final long getMaxAgeSeconds() {
        return MAX_AGE_SECONDS;
    }

}
