/*
 * Turns a Revenue back into a GoalDto by passing baseGoal, goal and revenue by position, with a
 * null baseGoal or goal becoming 0.0.
 */
package app.mapper

import analytics.GoalDto
import app.kpi2.Revenue

class AmountRangeReverseMapper : Mapper<Any, Any> {

    fun toDto(data: Revenue): GoalDto {
        return data.run {
            GoalDto(
                baseGoal ?: 0.0,
                goal ?: 0.0,
                revenue
            )
        }
    }

    override fun map(input: Any): Any {
        // Any input that is not a Revenue throws ClassCastException.
        return toDto(data = input as Revenue)
    }
}
