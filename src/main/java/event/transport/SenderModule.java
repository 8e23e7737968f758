/*
 * Supplies the default SchedulerConfig for a given clock; the package-private provideSender is
 * reached through SenderFactory.
 */
package event.transport;

import com.google.android.datatransport.runtime.time.Clock;

import com.google.android.datatransport.runtime.scheduling.jobscheduling.SchedulerConfig;

/**
 * Provides the {@link SchedulerConfig}.
 */
public abstract class SenderModule {

    static SchedulerConfig provideSender(Clock clock) {
        return SchedulerConfig.getDefault(clock);
    }
}
