/*
 * Converts a ChurnMetric into a StringValueDto by writing churnRate with Double.toString, so 0.25
 * becomes "0.25" and 1.0 becomes "1.0".
 */
package app.provider

import data.mapper.DayPairToDtoMapper
import performance.dto.StringValueDto
import app.metrics.ChurnMetric

class DoubleWrapToStringMapper(): DayPairToDtoMapper<ChurnMetric, StringValueDto>() {
    override fun map(data: ChurnMetric): StringValueDto {
        return StringValueDto(
            value = data.churnRate.toString()
        )
    }
}
