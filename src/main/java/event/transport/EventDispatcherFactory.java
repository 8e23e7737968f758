package event.transport;

import java.util.concurrent.Executor;

import backend.BackendRegistry;

import wiring.Provider;

import inject.DependencyProvider;

import sending.Sender;

import store.EventStore;

import sync.TaskScheduler;

public final class EventDispatcherFactory implements Provider {
  private final DependencyProvider executorProvider;
  private final DependencyProvider backendsProvider;
  private final DependencyProvider senderProvider;
  private final DependencyProvider eventStoreProvider;
  private final DependencyProvider schedulerProvider;

  /**
   * The five providers are kept unresolved, so constructing this factory fetches nothing.
   */
  public EventDispatcherFactory(DependencyProvider executor, DependencyProvider backends, DependencyProvider sender, DependencyProvider eventStore, DependencyProvider scheduler) {
    this.executorProvider = executor;
    this.backendsProvider = backends;
    this.senderProvider = sender;
    this.eventStoreProvider = eventStore;
    this.schedulerProvider = scheduler;
  }

  public static EventDispatcherFactory of(DependencyProvider executor, DependencyProvider backends, DependencyProvider sender, DependencyProvider eventStore, DependencyProvider scheduler) {
    return new EventDispatcherFactory(executor, backends, sender, eventStore, scheduler);
  }

  /**
   * Static, so a dispatcher can be built from ready dependencies without any providers.
   */
  public static EventDispatcher create(Executor executor, BackendRegistry backends, Sender sender, EventStore eventStore, TaskScheduler scheduler) {
    return new EventDispatcher(executor, backends, sender, eventStore, scheduler);
  }

  @Override
  public EventDispatcher get() {
    // Each call resolves all five providers and builds a new dispatcher. The casts must follow the
    // constructor order: executor, backends, sender, event store, scheduler.
    return create((Executor)this.executorProvider.get(), (BackendRegistry)this.backendsProvider.get(), (Sender)this.senderProvider.get(), (EventStore)this.eventStoreProvider.get(), (TaskScheduler)this.schedulerProvider.get());
  }
}
