package analytics;

import app.kpi2.Revenue;
import com.google.gson.annotations.SerializedName;

public final class TransactionGoalDto {

    @SerializedName("daily_transaction_goal")
    private final double dailyTransactionGoal;

    @SerializedName("daily_transaction_count")
    private final double dailyTransactionCount;

    public TransactionGoalDto(
            double dailyTransactionGoal,
            double dailyTransactionCount
    ) {
        this.dailyTransactionGoal = dailyTransactionGoal;
        this.dailyTransactionCount = dailyTransactionCount;
    }

    public final double getDailyTransactionCount() {
        return dailyTransactionCount;
    }

    public final double getDailyTransactionGoal() {
        return dailyTransactionGoal;
    }

    /**
     * null fills the base goal slot that GoalDto fills; the goal goes second and the count takes
     * the third slot, where GoalDto puts revenue.
     */
    public final Revenue toDomain() {
        return new Revenue(null, dailyTransactionGoal, dailyTransactionCount);
    }
}
