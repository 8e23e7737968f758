/*
 * Dagger factory for WorkScheduler. It holds providers for an application Context, an EventStore,
 * a SchedulerConfig and a Clock; get() resolves all four on each call and passes them to
 * createStore(), which delegates to StoreModule.provideStore and rejects a null result. The field
 * timeKeeperProvider supplies the SchedulerConfig.
 */
package event.transport;

import android.content.Context;

import com.google.android.datatransport.runtime.time.Clock;

import com.google.android.datatransport.runtime.dagger.internal.Preconditions;
import com.google.android.datatransport.runtime.dagger.internal.Factory;

import javax.inject.Provider;

import com.google.android.datatransport.runtime.scheduling.jobscheduling.WorkScheduler;
import com.google.android.datatransport.runtime.scheduling.jobscheduling.SchedulerConfig;

import com.google.android.datatransport.runtime.scheduling.persistence.EventStore;

public final class StoreFactory implements Factory {
  private final Provider contextProvider;
  private final Provider eventStoreProvider;
  private final Provider timeKeeperProvider;
  private final Provider clockProvider;

  public StoreFactory(Provider contextProvider, Provider eventStoreProvider, Provider timeKeeperProvider, Provider clockProvider) {
    this.contextProvider = contextProvider;
    this.eventStoreProvider = eventStoreProvider;
    this.timeKeeperProvider = timeKeeperProvider;
    this.clockProvider = clockProvider;
  }

  public static StoreFactory of(Provider contextProvider, Provider eventStoreProvider, Provider timeKeeperProvider, Provider clockProvider) {
    return new StoreFactory(contextProvider, eventStoreProvider, timeKeeperProvider, clockProvider);
  }

  /**
   * Argument order is context, event store, scheduler config, clock, matching
   * StoreModule.provideStore; a null from it raises NullPointerException with the given message
   * rather than being returned.
   */
  public static WorkScheduler createStore(Context applicationContext, EventStore eventStore, SchedulerConfig timeKeeper, Clock clock) {
    return (WorkScheduler)Preconditions.checkNotNull(StoreModule.provideStore(applicationContext, eventStore, timeKeeper, clock), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public WorkScheduler get() {
    // Providers are cast in field order, so a mis-wired provider fails here with
    // ClassCastException.
    return createStore((Context)this.contextProvider.get(),
        (EventStore)this.eventStoreProvider.get(),
        (SchedulerConfig)this.timeKeeperProvider.get(),
        (Clock)this.clockProvider.get());
  }
}
