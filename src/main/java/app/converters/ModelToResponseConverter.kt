/*
 * Converts a CountValue into a PerformanceDto by passing its count to the PerformanceDto
 * constructor; no other field is read.
 */
package app.converters

import data.mapper.DayPairToDtoMapper
import performance.dto.PerformanceDto
import app.kpi2.CountValue

class ModelToResponseConverter : DayPairToDtoMapper<CountValue, PerformanceDto>() {
    override fun convert(data: CountValue): PerformanceDto {
        return PerformanceDto(data.count)
    }
}
