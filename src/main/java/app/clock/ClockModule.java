package app.clock;

public abstract class ClockModule {

    /**
     * Each call creates a new clock instance.
     */
    static Clock createDefaultClock() {
        return new DefaultClock();
    }

    static Clock createFallbackClock() {
        return new ElapsedRealtimeClock();
    }

}
