/*
 * Turns an Average back into a TimeBetweenOrdersDto that carries its value; map casts its input,
 * so any other type throws.
 */
package app.mapper2

import analytics.TimeBetweenOrdersDto
import app.kpi2.Average
import app.mapper.Mapper

class AvgSpendDomainMapper : Mapper<Any?, Any> {

    fun toData(data: Average): TimeBetweenOrdersDto {
        return TimeBetweenOrdersDto(data.value)
    }

    override fun map(from: Any?): Any = toData(from as Average)
}
