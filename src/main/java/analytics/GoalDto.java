package analytics;

import app.kpi2.Revenue;
import com.google.gson.annotations.SerializedName;

public final class GoalDto {

    @SerializedName("daily_base_goal")
    private final double dailyBaseGoal;

    @SerializedName("daily_goal")
    private final double dailyGoal;

    @SerializedName("daily_revenue")
    private final double dailyRevenue;

    public GoalDto(
            double dailyBaseGoal,
            double dailyGoal,
            double dailyRevenue
    ) {
        this.dailyBaseGoal = dailyBaseGoal;
        this.dailyGoal = dailyGoal;
        this.dailyRevenue = dailyRevenue;
    }

    public final double getDailyBaseGoal() {
        return dailyBaseGoal;
    }

    public final double getDailyGoal() {
        return dailyGoal;
    }

    public final double getDailyRevenue() {
        return dailyRevenue;
    }

    /**
     * Argument order matters because all three are doubles: base goal first, then goal, then
     * revenue; the other Revenue mappers in this package pass null in the first slot.
     */
    public final Revenue toDomain() {
        return new Revenue(dailyBaseGoal, dailyGoal, dailyRevenue);
    }
}
