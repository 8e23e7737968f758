package event.transport;

import android.content.Context;

import app.clock.Clock;

import wiring.Preconditions;
import wiring.Provider;

import inject.DependencyProvider;

import sending.Sender;
import sending.TimeKeeper;

import store.EventStore;

public final class StoreFactory implements Provider {
  private final DependencyProvider contextProvider;
  private final DependencyProvider eventStoreProvider;
  private final DependencyProvider timeKeeperProvider;
  private final DependencyProvider clockProvider;

  /**
   * The four providers are stored unresolved, and none is called until get().
   */
  public StoreFactory(DependencyProvider contextProvider, DependencyProvider eventStoreProvider, DependencyProvider timeKeeperProvider, DependencyProvider clockProvider) {
    this.contextProvider = contextProvider;
    this.eventStoreProvider = eventStoreProvider;
    this.timeKeeperProvider = timeKeeperProvider;
    this.clockProvider = clockProvider;
  }

  public static StoreFactory of(DependencyProvider contextProvider, DependencyProvider eventStoreProvider, DependencyProvider timeKeeperProvider, DependencyProvider clockProvider) {
    return new StoreFactory(contextProvider, eventStoreProvider, timeKeeperProvider, clockProvider);
  }

  public static Sender createStore(Context applicationContext, EventStore eventStore, TimeKeeper timeKeeper, Clock clock) {
    // A null from the module is rejected here with this message, so get() never returns one.
    return (Sender)Preconditions.checkNotNull(StoreModule.provideStore(applicationContext, eventStore, timeKeeper, clock), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public Sender get() {
    // Each call resolves all four providers, in the order context, event store, time keeper,
    // clock, matching the module's parameters.
    return createStore((Context)this.contextProvider.get(),
        (EventStore)this.eventStoreProvider.get(),
        (TimeKeeper)this.timeKeeperProvider.get(),
        (Clock)this.clockProvider.get());
  }
}
