package app.cache;

import app.billing.PeriodCache;
import app.kpi2.Period;

public abstract class DataCache extends PeriodCache {

    /**
     * Subclasses tell whether they hold data for the item id and period.
     */
    public abstract boolean containsItem(int itemId, Period period);

    public abstract boolean isAvailable(Period period);

}
