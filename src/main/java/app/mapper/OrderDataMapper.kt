package app.mapper

import app.garvenix.readAs
import app.mapper.raw.Mapper
import analytics.GoalProgressDto
import app.kpi2.ProgressData

class OrderDataMapper : Mapper {

    fun toDomain(data: GoalProgressDto): ProgressData {
        return data.toDomain()
    }

    override fun map(input: Any): Any {
        return toDomain(data = input.readAs<GoalProgressDto>())
    }
}
