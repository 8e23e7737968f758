/*
 * Dagger factory for EventDispatcher. It holds five raw providers, one per constructor argument,
 * and each get() resolves them all and passes them to the static create(), which builds a new
 * EventDispatcher. The providers are named after EventDispatcher's fields, so the one called
 * sender yields a WorkScheduler and the one called scheduler yields a SynchronizationGuard.
 */
package event.transport;

import java.util.concurrent.Executor;

import com.google.android.datatransport.runtime.backends.BackendRegistry;

import com.google.android.datatransport.runtime.dagger.internal.Factory;

import javax.inject.Provider;

import com.google.android.datatransport.runtime.scheduling.jobscheduling.WorkScheduler;

import com.google.android.datatransport.runtime.scheduling.persistence.EventStore;

import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard;

public final class EventDispatcherFactory implements Factory {
  private final Provider executorProvider;
  private final Provider backendsProvider;
  private final Provider senderProvider;
  private final Provider eventStoreProvider;
  private final Provider schedulerProvider;

  public EventDispatcherFactory(Provider executor, Provider backends, Provider sender, Provider eventStore, Provider scheduler) {
    this.executorProvider = executor;
    this.backendsProvider = backends;
    this.senderProvider = sender;
    this.eventStoreProvider = eventStore;
    this.schedulerProvider = scheduler;
  }

  public static EventDispatcherFactory of(Provider executor, Provider backends, Provider sender, Provider eventStore, Provider scheduler) {
    return new EventDispatcherFactory(executor, backends, sender, eventStore, scheduler);
  }

  public static EventDispatcher create(Executor executor, BackendRegistry backends, WorkScheduler sender, EventStore eventStore, SynchronizationGuard scheduler) {
    return new EventDispatcher(executor, backends, sender, eventStore, scheduler);
  }

  @Override
  public EventDispatcher get() {
    // Each cast must match its provider's position; a provider wired to the wrong slot throws
    // ClassCastException here, on first get(), not when the factory is built.
    return create((Executor)this.executorProvider.get(), (BackendRegistry)this.backendsProvider.get(), (WorkScheduler)this.senderProvider.get(), (EventStore)this.eventStoreProvider.get(), (SynchronizationGuard)this.schedulerProvider.get());
  }
}
