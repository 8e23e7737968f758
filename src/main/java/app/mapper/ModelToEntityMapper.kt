package app.mapper

import analytics.YearlyGoalDto
import app.kpi2.Revenue

/**
 * Converts a yearly goal transfer object into the Revenue domain model.
 */
class ModelToEntityMapper : Mapper<Any, Any?> {

    override fun map(value: Any): Any? {
        // Throws ClassCastException for any value that is not a YearlyGoalDto.
        return toEntity(value as YearlyGoalDto)
    }

    fun toEntity(data: YearlyGoalDto): Revenue = data.toDomain()
}
