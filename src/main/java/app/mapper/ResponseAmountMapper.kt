package app.mapper

import analytics.TransactionGoalDto
import app.kpi2.Revenue

class ResponseAmountMapper {

    /**
     * Transaction counts are stored in the revenue slot, and any Revenue fields not set here keep
     * their defaults.
     */
    fun toDomain(response: TransactionGoalDto): Revenue {
        return response.run {
            Revenue(
                goal = dailyTransactionGoal,
                revenue = dailyTransactionCount
            )
        }
    }

    /** The transactions stream is typed loosely by its service; its items are TransactionGoalDto. */
    fun toDomain(response: Any): Revenue = toDomain(response as TransactionGoalDto)
}
