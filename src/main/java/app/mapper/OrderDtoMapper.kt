/*
 * Converts ProgressData into a GoalProgressDto. Current, previous, target and label pass by
 * position, and the optional period fills a nested OrderStatsDto.
 */
package app.mapper

import app.mapper.raw.Mapper
import analytics.GoalProgressDto
import analytics.OrderStatsDto
import app.kpi2.ProgressData

class OrderDtoMapper : Mapper {

    /**
     * Period fields land under other names: baseGoal as amount, goal as averageOrderAmount, the
     * horizon key as timePeriodType, endDate as createdAt and deadline as updatedAt. A null period
     * gives an OrderStatsDto whose fields are all null.
     */
    fun toDto(data: ProgressData): GoalProgressDto {
        return data.run {
            GoalProgressDto(
                current,
                previous,
                target,
                label,
                OrderStatsDto(
                    amount = period?.baseGoal,
                    averageOrderAmount = period?.goal,
                    timePeriodType = period?.horizon?.key,
                    timePeriodDays = period?.duration,
                    timePeriodStart = period?.startDate,
                    createdAt = period?.endDate,
                    updatedAt = period?.deadline
                )
            )
        }
    }

    override fun map(input: Any): Any {
        return toDto(data = input as ProgressData)
    }
}
