package event.transport;

import com.google.android.datatransport.runtime.EventInternal;
import com.google.android.datatransport.runtime.TransportContext;

import com.google.android.datatransport.TransportScheduleCallback;

/**
 * Represents a class which knows how to handle dispatched {@link EventInternal events}.
 */
public interface EventHandler {

    /**
     * Handle an individual event.
     *
     * @param context the destination of the event
     * @param event the raw event
     * @param callback callback to notify when event is handled
     */
    void handle(TransportContext context, EventInternal event, TransportScheduleCallback callback);
}
