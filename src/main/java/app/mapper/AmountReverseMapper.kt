/*
 * Turns a Revenue into a RevenueGoalDto. A null goal becomes 0.0 and baseGoal is dropped, and a
 * non-Revenue input throws ClassCastException.
 */
package app.mapper

import analytics.RevenueGoalDto
import app.kpi2.Revenue

class AmountReverseMapper : Mapper<Any, Any> {

    fun toDto(data: Revenue): RevenueGoalDto {
        return data.run {
            RevenueGoalDto(
                goal = goal ?: 0.0,
                revenue = revenue
            )
        }
    }

    override fun map(input: Any): Any {
        return toDto(data = input as Revenue)
    }
}
