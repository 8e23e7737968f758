package analytics;

import app.kpi2.CountValue;
import com.google.gson.annotations.SerializedName;

public final class ActiveBuyersDto {

    /**
     * Being a primitive, this field cannot mark a missing count as null.
     */
    @SerializedName("active_buyers_count")
    private final int activeBuyersCount;

    public ActiveBuyersDto(
            int activeBuyersCount
    ) {
        this.activeBuyersCount = activeBuyersCount;
    }

    public final int getActiveBuyersCount() {
        return activeBuyersCount;
    }

    public final CountValue toDomain() {
        return new CountValue(activeBuyersCount);
    }
}
