/*
 * Turns a Revenue into a YearlyGoalDto, keeping revenue as is and using 0.0 when the goal is null.
 */
package app.mapper

import analytics.YearlyGoalDto
import app.kpi2.Revenue

class EntityToRequestMapper : Mapper<Any, Any?> {

    override fun map(value: Any): Any? {
        return toRequest(value as Revenue)
    }

    fun toRequest(data: Revenue) : YearlyGoalDto{
        val target = data.goal ?: 0.0
        return YearlyGoalDto(target, data.revenue)
    }
}
