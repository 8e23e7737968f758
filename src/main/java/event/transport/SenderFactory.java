/*
 * Dagger factory for SchedulerConfig: get() resolves a Clock and passes it through
 * provideSender(), which asks SenderModule for the config and rejects a null result.
 */
package event.transport;

import com.google.android.datatransport.runtime.time.Clock;

import com.google.android.datatransport.runtime.dagger.internal.Preconditions;
import com.google.android.datatransport.runtime.dagger.internal.Factory;

import javax.inject.Provider;

import com.google.android.datatransport.runtime.scheduling.jobscheduling.SchedulerConfig;

public final class SenderFactory implements Factory {
  private final Provider clockProvider;

  public SenderFactory(Provider clockProvider) {
    this.clockProvider = clockProvider;
  }

  public static SchedulerConfig provideSender(Clock clock) {
    // A null from SenderModule.provideSender raises NullPointerException with this message instead
    // of being returned.
    return (SchedulerConfig) Preconditions.checkNotNull(SenderModule.provideSender(clock), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Unlike the use-case factories, create() here builds the factory itself; provideSender() builds
   * the product.
   */
  public static SenderFactory create(Provider clockProvider) {
    return new SenderFactory(clockProvider);
  }

  @Override
  public SchedulerConfig get() {
    // Each call resolves the clock again before building the SchedulerConfig.
    return provideSender((Clock)this.clockProvider.get());
  }
}
