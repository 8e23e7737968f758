/*
 * Wraps a TimeBetweenOrdersDto's averageTimeBetweenOrders in an Average, and map first reads its
 * input as that DTO.
 */
package app.mapper2

import app.garvenix.readAs
import analytics.TimeBetweenOrdersDto
import app.kpi2.Average
import app.mapper.Mapper

class AvgSpendDataMapper : Mapper<Any?, Any> {

    fun toDomain(data: TimeBetweenOrdersDto): Average {
        return Average(data.averageTimeBetweenOrders)
    }

    /**
     * Null input throws before it is read.
     */
    override fun map(from: Any?): Any = toDomain(from!!.readAs<TimeBetweenOrdersDto>())
}
