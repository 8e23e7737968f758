/*
 * Turns a ConversionRate into a ConversionDto by converting percents to text with toString, the
 * reverse of ConversionDtoToDoubleMapper.
 */
package app.mapper3

import app.report.model.ConversionRate
import data.mapper.DayPairToDtoMapper
import performance.dto.ConversionDto

class DoubleToConversionDtoMapper : DayPairToDtoMapper<ConversionRate, ConversionDto>() {
    override fun toDto(data: ConversionRate): ConversionDto {
        return ConversionDto(
            percents = data.percents.toString()
        )
    }
}
