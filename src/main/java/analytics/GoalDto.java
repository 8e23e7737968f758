package analytics;

import app.kpi2.Revenue;
import json.JsonKey;

/**
 * Daily goal figures: base goal, current goal and revenue so far.
 */
public final class GoalDto {

    @JsonKey("daily_base_goal")
    private final double dailyBaseGoal;

    @JsonKey("daily_goal")
    private final double dailyGoal;

    @JsonKey("daily_revenue")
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
     * The argument order is base goal, goal, revenue; YearlyGoalDto and TransactionGoalDto reuse
     * Revenue with no base goal.
     */
    public final Revenue toDomain() {
        return new Revenue(dailyBaseGoal, dailyGoal, dailyRevenue);
    }
}
