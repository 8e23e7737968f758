package event.transport;

import events.Event;
import events.TransportContext;

import callback.Callback;

/**
 * Represents a class which knows how to handle dispatched {@link Event events}.
 */
public interface EventHandler {

    /**
     * Handle an individual event.
     *
     * @param context the destination of the event
     * @param event the raw event
     * @param callback callback to notify when event is handled
     */
    void handle(TransportContext context, Event event, Callback callback);
}
