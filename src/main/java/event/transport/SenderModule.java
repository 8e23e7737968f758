package event.transport;

import app.clock.Clock;

import sending.TimeKeeper;

/**
 * Provides the {@link TimeKeeper}.
 */
public abstract class SenderModule {

    /**
     * Package-private, reached through SenderFactory, which rejects a null result.
     */
    static TimeKeeper provideSender(Clock clock) {
        return TimeKeeper.of(clock);
    }
}
