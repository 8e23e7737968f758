package event.transport;

import android.content.Context;

import app.clock.Clock;

import sending.Sender;
import sending.SqliteSender;
import sending.TimeKeeper;

import store.EventStore;

/**
 * Provides the {@link Sender}.
 */
public abstract class StoreModule {

    /**
     * Builds a SqliteSender over the event store and time keeper for the given application
     * context.
     */
    static Sender provideStore(
            Context applicationContext,
            EventStore eventStore,
            TimeKeeper timeKeeper,
            Clock clock) {
        return new SqliteSender(applicationContext, eventStore, timeKeeper);
    }
}
