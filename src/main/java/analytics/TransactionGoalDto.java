package analytics;

import app.kpi2.Revenue;
import json.JsonKey;

/**
 * Daily transaction goal and count, held as doubles.
 */
public final class TransactionGoalDto {

    @JsonKey("daily_transaction_goal")
    private final double dailyTransactionGoal;

    @JsonKey("daily_transaction_count")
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
     * Reuses Revenue, so its goal and revenue slots hold a transaction goal and a transaction
     * count, not money.
     */
    public final Revenue toDomain() {
        return new Revenue(null, dailyTransactionGoal, dailyTransactionCount);
    }
}
