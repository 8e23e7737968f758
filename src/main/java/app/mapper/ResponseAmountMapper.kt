/*
 * Builds a Revenue from a TransactionGoalDto. The daily transaction goal becomes goal and the
 * daily transaction count becomes revenue.
 */
package app.mapper

import analytics.TransactionGoalDto
import app.kpi2.Revenue

class ResponseAmountMapper {

    fun toDomain(response: TransactionGoalDto): Revenue {
        return response.run {
            Revenue(
                goal = dailyTransactionGoal,
                revenue = dailyTransactionCount
            )
        }
    }
}
