package analytics;

import app.kpi2.ProgressData;
import com.google.gson.annotations.SerializedName;

public final class GoalProgressDto {

    @SerializedName("days_since_goal_starts")
    private final Integer daysSinceGoalStarts;

    @SerializedName("days_till_goal_ends")
    private final Integer daysTillGoalEnds;

    @SerializedName("days_till_year_ends")
    private final Integer daysTillYearEnds;

    @SerializedName("currency")
    private final String currency;

    @SerializedName("revenue_goal")
    private final OrderStatsDto revenueGoal;

    public GoalProgressDto(
            Integer daysSinceGoalStarts,
            Integer daysTillGoalEnds,
            Integer daysTillYearEnds,
            String currency,
            OrderStatsDto revenueGoal
    ) {
        this.daysSinceGoalStarts = daysSinceGoalStarts;
        this.daysTillGoalEnds = daysTillGoalEnds;
        this.daysTillYearEnds = daysTillYearEnds;
        this.currency = currency;
        this.revenueGoal = revenueGoal;
    }

    public final ProgressData toDomain() {
        // Copied to a local so the null check and the toRequest call read the same reference; a
        // null revenue goal yields a null last argument instead of an exception.
        OrderStatsDto orderStatsDto = this.revenueGoal;
        return new ProgressData(
                this.daysSinceGoalStarts,
                this.daysTillGoalEnds,
                this.daysTillYearEnds,
                this.currency,
                orderStatsDto != null ? orderStatsDto.toRequest() : null
        );
    }
}
