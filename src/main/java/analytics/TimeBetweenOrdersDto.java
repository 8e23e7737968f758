package analytics;

import app.kpi2.Average;
import com.google.gson.annotations.SerializedName;

/**
 * Holds the average time between orders; the unit is whatever the server sends.
 */
public final class TimeBetweenOrdersDto {

    @SerializedName("average_time_between_orders")
    private final double averageTimeBetweenOrders;

    public TimeBetweenOrdersDto(
            double averageTimeBetweenOrders
    ) {
        this.averageTimeBetweenOrders = averageTimeBetweenOrders;
    }

    public final double getAverageTimeBetweenOrders() {
        return averageTimeBetweenOrders;
    }

    /**
     * Wraps the value in an Average without converting it.
     */
    public final Average toDomain() {
        return new Average(averageTimeBetweenOrders);
    }
}
