/*
 * Turns a GoalDto into a Revenue from its daily fields: dailyBaseGoal, dailyGoal and dailyRevenue
 * fill baseGoal, goal and revenue. map first reads the untyped input as a GoalDto.
 */
package app.mapper

import analytics.GoalDto
import app.kpi2.Revenue
import app.garvenix.readAs

class AmountRangeMapper : Mapper<Any, Any> {

    fun toDomain(data: GoalDto): Revenue {
        return data.run {
            Revenue(
                baseGoal = dailyBaseGoal,
                goal = dailyGoal,
                revenue = dailyRevenue
            )
        }
    }

    override fun map(input: Any): Any {
        return toDomain(data = input.readAs<GoalDto>())
    }
}
