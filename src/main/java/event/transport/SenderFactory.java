package event.transport;

import app.clock.Clock;

import wiring.Preconditions;
import wiring.Provider;

import inject.DependencyProvider;

import sending.TimeKeeper;

public final class SenderFactory implements Provider {
  private final DependencyProvider clockProvider;

  public SenderFactory(DependencyProvider clockProvider) {
    this.clockProvider = clockProvider;
  }

  public static TimeKeeper provideSender(Clock clock) {
    // A null from the module is rejected here with this message instead of being passed on.
    return (TimeKeeper) Preconditions.checkNotNull(SenderModule.provideSender(clock), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static SenderFactory create(DependencyProvider clockProvider) {
    return new SenderFactory(clockProvider);
  }

  @Override
  public TimeKeeper get() {
    // Each call resolves the clock again before building the TimeKeeper.
    return provideSender((Clock)this.clockProvider.get());
  }
}
