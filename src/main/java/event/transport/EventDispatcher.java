/*
 * Accepts events and, through the executor, routes each one to the backend named by its
 * TransportContext. handle() only queues dispatch() on the executor; dispatch() looks up the
 * backend, lets it decorate the event, then persists it and schedules sending inside the
 * SynchronizationGuard's critical section. The outcome goes to the callback: null on success, or
 * the exception when the backend is missing or any step throws.
 */
package event.transport;

import java.util.concurrent.Executor;
import java.util.logging.Logger;

import com.google.android.datatransport.runtime.EventInternal;
import com.google.android.datatransport.runtime.TransportContext;
import com.google.android.datatransport.runtime.TransportRuntime;

import com.google.android.datatransport.TransportScheduleCallback;

import com.google.android.datatransport.runtime.backends.BackendRegistry;
import com.google.android.datatransport.runtime.backends.TransportBackend;

import com.google.android.datatransport.runtime.scheduling.jobscheduling.WorkScheduler;

import com.google.android.datatransport.runtime.scheduling.persistence.EventStore;

import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard;

/**
 * Dispatches events from the application to the configured backend.
 */
public class EventDispatcher implements EventHandler {
  /**
   * Log records appear under the TransportRuntime class name, not EventDispatcher.
   */
  private static final Logger LOGGER = Logger.getLogger(TransportRuntime.class.getName());
  private final Executor executor;
  private final BackendRegistry backends;
  private final WorkScheduler sender;
  private final EventStore eventStore;
  private final SynchronizationGuard scheduler;

  public EventDispatcher(Executor executor, BackendRegistry backends, WorkScheduler sender, EventStore eventStore, SynchronizationGuard scheduler) {
    this.executor = executor;
    this.backends = backends;
    this.sender = sender;
    this.eventStore = eventStore;
    this.scheduler = scheduler;
  }

  /**
   * Persist and schedule run together in one critical section; it returns null only because the
   * guard runs a value-returning body.
   */
  private Object storeEvent(TransportContext transportContext, EventInternal event) {
    this.eventStore.persist(transportContext, event);
    this.sender.schedule(transportContext, 1);
    return null;
  }

  private void dispatch(TransportContext transportContext, TransportScheduleCallback callback, EventInternal event) {
    try {
      TransportBackend backend = this.backends.get(transportContext.getBackendName());
      // An unregistered backend name is reported as IllegalArgumentException through the callback
      // rather than thrown.
      if (backend == null) {
        String error = String.format("TransportRuntime backend '%s' is not registered", transportContext.getBackendName());
        LOGGER.warning(error);
        callback.onSchedule(new IllegalArgumentException(error));
      } else {
        EventInternal decorated = backend.decorate(event);
        scheduler.runCriticalSection(() -> storeEvent(transportContext, decorated));
        // Success is signalled only after the decorated event has been persisted and scheduled.
        callback.onSchedule(null);
      }
    } catch (Exception exception) {
      LOGGER.warning("Error scheduling event " + exception.getMessage());
      callback.onSchedule(exception);
    }
  }

  @Override
  public void handle(TransportContext transportContext, EventInternal event, TransportScheduleCallback callback) {
    // Returns at once; the callback fires later on the executor's thread.
    this.executor.execute(() -> this.dispatch(transportContext, callback, event));
  }
}
