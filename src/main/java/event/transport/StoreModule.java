package event.transport;

import android.content.Context;

import com.google.android.datatransport.runtime.time.Clock;

import com.google.android.datatransport.runtime.scheduling.jobscheduling.WorkScheduler;
import com.google.android.datatransport.runtime.scheduling.jobscheduling.JobInfoScheduler;
import com.google.android.datatransport.runtime.scheduling.jobscheduling.SchedulerConfig;

import com.google.android.datatransport.runtime.scheduling.persistence.EventStore;

/**
 * Provides the {@link WorkScheduler}.
 */
public abstract class StoreModule {

    /**
     * Builds a JobInfoScheduler over the event store and time keeper for the given application
     * context.
     */
    static WorkScheduler provideStore(
            Context applicationContext,
            EventStore eventStore,
            SchedulerConfig timeKeeper,
            Clock clock) {
        return new JobInfoScheduler(applicationContext, eventStore, timeKeeper);
    }
}
