/*
 * Turns a RevenueGoalDto into a Revenue by copying goal and revenue and leaving baseGoal null. map
 * first reads the untyped input as a RevenueGoalDto.
 */
package app.mapper

import app.garvenix.readAs
import analytics.RevenueGoalDto
import app.kpi2.Revenue

class AmountMapper : Mapper<Any, Any> {

    fun toDomain(data: RevenueGoalDto): Revenue {
        return data.run {
            Revenue(
                baseGoal = null,
                goal = goal,
                revenue = revenue
            )
        }
    }

    override fun map(input: Any): Any {
        return toDomain(data = input.readAs<RevenueGoalDto>())
    }
}
