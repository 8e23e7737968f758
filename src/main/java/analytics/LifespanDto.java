package analytics;

import app.kpi.KpiData;
import app.kpi2.Percent;
import com.google.gson.annotations.SerializedName;

/**
 * Holds the average customer lifespan as received.
 */
public final class LifespanDto implements KpiData {

    @SerializedName("average_customer_lifespan")
    private final double averageCustomerLifespan;

    public LifespanDto(
            double averageCustomerLifespan
    ) {
        this.averageCustomerLifespan = averageCustomerLifespan;
    }

    /**
     * The lifespan is wrapped as a Percent, not as a duration; the value is passed on unscaled.
     */
    public final Percent toDomain() {
        return new Percent(averageCustomerLifespan);
    }
}
