package app.mapper

import app.mapper.raw.Mapper
import analytics.GoalProgressDto
import analytics.OrderStatsDto
import app.kpi2.ProgressData

class OrderDtoMapper : Mapper {

    /**
     * When period is null, every stats field is null, but an OrderStatsDto is still created.
     */
    fun toDto(data: ProgressData): GoalProgressDto {
        return data.run {
            GoalProgressDto(
                current = current,
                previous = previous,
                target = target,
                label = label,
                stats = OrderStatsDto(
                    baseGoal = period?.baseGoal,
                    goal = period?.goal,
                    horizon = period?.horizon?.key,
                    duration = period?.duration,
                    startDate = period?.startDate,
                    endDate = period?.endDate,
                    deadline = period?.deadline
                )
            )
        }
    }

    override fun map(input: Any): Any {
        return toDto(data = input as ProgressData)
    }
}
