package app.cache;

import app.billing.PeriodCache;
import app.kpi2.Period;

public abstract class DataCache extends PeriodCache {

    /**
     * Subclasses handle an event id for a period and define the boolean result.
     */
    public abstract boolean onEvent(int eventId, Period period);

}
