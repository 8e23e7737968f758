package analytics;

import app.kpi.KpiData;
import app.kpi2.Amount;
import com.google.gson.annotations.SerializedName;

/**
 * Holds the average purchase frequency as received.
 */
public final class PurchaseFrequencyDto implements KpiData {

    @SerializedName("average_purchase_frequency")
    private final double averagePurchaseFrequency;

    public PurchaseFrequencyDto(
            double averagePurchaseFrequency
    ) {
        this.averagePurchaseFrequency = averagePurchaseFrequency;
    }

    /**
     * The frequency is passed unchanged into an Amount.
     */
    public final Amount toDomain() {
        return new Amount(averagePurchaseFrequency);
    }
}
