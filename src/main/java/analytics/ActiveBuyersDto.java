package analytics;

import app.kpi2.CountValue;
import json.JsonKey;

/**
 * Holds the active buyer count read from the JSON key below.
 */
public final class ActiveBuyersDto {

    @JsonKey("active_buyers_count")
    private final int activeBuyersCount;

    public ActiveBuyersDto(
            int activeBuyersCount
    ) {
        this.activeBuyersCount = activeBuyersCount;
    }

    public final int getActiveBuyersCount() {
        return activeBuyersCount;
    }

    /**
     * Wraps the raw count in a CountValue without changing it.
     */
    public final CountValue toDomain() {
        return new CountValue(activeBuyersCount);
    }
}
