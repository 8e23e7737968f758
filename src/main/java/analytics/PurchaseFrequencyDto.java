package analytics;

import app.kpi.KpiData;
import app.kpi2.Amount;
import json.JsonKey;

/**
 * Holds the average purchase frequency as received.
 */
public final class PurchaseFrequencyDto implements KpiData {

    @JsonKey("average_purchase_frequency")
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
