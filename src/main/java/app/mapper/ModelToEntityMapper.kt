package app.mapper

import app.garvenix.readAs
import analytics.YearlyGoalDto
import app.kpi2.Revenue

/**
 * Converts a yearly goal transfer object into the Revenue domain model.
 */
class ModelToEntityMapper : Mapper<Any, Any?> {

    override fun map(value: Any): Any? {
        // Reads the value (a YearlyGoalDto or its JSON tree) as a YearlyGoalDto.
        return toEntity(value.readAs<YearlyGoalDto>())
    }

    fun toEntity(data: YearlyGoalDto): Revenue = data.toDomain()
}
