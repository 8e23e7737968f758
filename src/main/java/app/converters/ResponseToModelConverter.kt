/*
 * Builds a CountValue from the value field of a PerformanceDto; nothing else on the DTO is read.
 */
package app.converters

import data.mapper.DayPairFromDtoMapper
import performance.dto.PerformanceDto
import app.kpi2.CountValue

class ResponseToModelConverter : DayPairFromDtoMapper<PerformanceDto, CountValue>() {
    override fun map(data: PerformanceDto): CountValue {
        return CountValue(data.value)
    }
}
