package analytics;

import app.kpi2.Revenue;
import com.google.gson.annotations.SerializedName;

/**
 * Yearly goal and revenue, mapped onto the shared Revenue type.
 */
public final class YearlyGoalDto {

    @SerializedName("yearly_goal")
    private final double yearlyGoal;

    @SerializedName("yearly_revenue")
    private final double yearlyRevenue;

    public YearlyGoalDto(
            double yearlyGoal,
            double yearlyRevenue
    ) {
        this.yearlyGoal = yearlyGoal;
        this.yearlyRevenue = yearlyRevenue;
    }

    /**
     * Yearly data has no base goal, so the first Revenue slot is null.
     */
    public final Revenue toDomain() {
        return new Revenue(null, yearlyGoal, yearlyRevenue);
    }
}
